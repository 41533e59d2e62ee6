/*
 * Loads and shows a Baidu rewarded video through BaseAdLoader. loadAfterInit creates the
 * RewardVideoAd, wires its callbacks to adListener and starts the load, and doShow later plays
 * that same instance. Load success is signaled when the video download finishes. Failures are
 * recorded and then passed to the next source via loadNext. Bidding outcomes are reported back to
 * the ad object when it is shown or when it loses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

/**
 * 激励视频
 */
public class RewardVideoAdWorker2  extends BaseAdLoader {

    /**
     * Created in loadAfterInit and null until then; doShow and getAdvertiserObject both rely on
     * it.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker2(Context context,
                               AdSource adSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener,
                               AdWorkerParams adWorkerParams,
                               String userId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, userId);
    }

    /**
     * 本地竞价失败上报
     * @param winAd 优胜广告
     */
    @Override
    protected void biddingECPMLoss(AdLoader winAd) {
        // Base handling runs first. The loss is reported to the SDK only if an ad object exists,
        // using this worker's ecpm state and stats built from the winning loader.
        super.biddingECPMLoss(winAd);
        if (rewardVideoAd != null) {
            String ecpmLevel = getEcpmState();
            HashMap<String, Object> ext = buildEcpmStats(winAd);
            rewardVideoAd.biddingFail(ecpmLevel, ext);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void playCompletion() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdShow() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // Reports a win at the ad's own ecpm level at the moment it is shown.
                if (rewardVideoAd != null) {
                    String bidding = rewardVideoAd.getECPMLevel();
                    rewardVideoAd.biddingSuccess(bidding);
                }
            }

            @Override
            public void onAdClick() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float i) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                // Records the reason, then moves on to the next ad source so the load chain keeps
                // going.
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Download completion, not onAdLoaded, counts as loaded, so the video is already
                // local when the listener is told. The price is stored before onAdLoaded is sent.
                if (isPropertyFive()) {
                    //记录CPM价格
                    String ecpmLevel = rewardVideoAd.getECPMLevel();
                    double ecpmPrice = parseEcpm(ecpmLevel);
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                loadFailStat(StringLookup.decrypt(""));
                loadNext();
            }

            // Readiness is reported from onVideoDownloadSuccess instead.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdSkip(float playScale) {
                if(adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {

            }
        }, false);
        // Policy, user id, extra data and request parameters are all applied before load() so they
        // go out with the request.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        rewardVideoAd.load();
    }

    @Override
    protected Object getAdvertiserObject() throws Throwable {
        // Reads two nested fields by name, first on the ad and then on the object found there. Any
        // reflection failure propagates as the declared Throwable.
        Object o = ReflectUtils.reflect(rewardVideoAd)
                .field(StringLookup.decrypt("")).get();
        return ReflectUtils.reflect(o)
                .field(StringLookup.decrypt("")).get();
    }
}

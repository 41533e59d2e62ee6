/*
 * Wraps the SDK's RewardVideoAd in the shared ad-loader lifecycle. loadAfterInit creates and
 * configures the ad and calls load(), and SDK callbacks are then forwarded to the IAdListener held
 * by the base class. Both load failures and video download failures record a fail stat and call
 * loadNext, so the next loader can be tried. onVideoDownloadSuccess, not onAdLoaded, is what tells
 * the listener the ad is loaded. Bidding results go back to the SDK: biddingSuccess with the ad's
 * own ECPM level when it shows, and biddingFail with the competing loader's stats when it loses.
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
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class RewardVideoWorker2 extends BaseAdLoader {

    /**
     * Stays null until loadAfterInit runs; doShow and getAdvertiserObject assume it is already
     * set.
     */
    private RewardVideoAd rewardAd;

    public RewardVideoWorker2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adRequestId) {
        super(context, source, positionConfigItem, adListener, params, adRequestId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader nextLoader) {
        // Base loss handling runs first, and the SDK is told of the loss only if an ad object
        // exists. It passes this loader's ECPM state and the stats built from the winning loader.
        super.biddingECPMLoss(nextLoader);
        if (rewardAd != null) {
            String myEcpmLevel = getEcpmState();
            HashMap<String, Object> otherBiddingInfo = buildEcpmStats(nextLoader);

            String debugMsg = StringDecoder.decode("") +
                    getSource().getSourceType() + StringDecoder.decode("") +
                    positionId + StringDecoder.decode("") +
                    myEcpmLevel + StringDecoder.decode("") +
                    otherBiddingInfo.toString();
            rewardAd.biddingFail(myEcpmLevel, otherBiddingInfo);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Throws NullPointerException if called before loadAfterInit has created the ad.
        rewardAd.show();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        rewardAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                String msg = StringDecoder.decode("") + s;

                // A failed load is recorded and control passes to the next loader; adListener is
                // not told of the failure here.
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
            }


            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                if (null != rewardAd) {
                    String debugMsg = StringDecoder.decode("") + getSource().getSourceType()
                            + StringDecoder.decode("") + positionId
                            + StringDecoder.decode("") + rewardAd.getECPMLevel();
                    // The price is confirmed to the SDK with the ad's own ECPM level only once the
                    // ad has actually been shown.
                    rewardAd.biddingSuccess(rewardAd.getECPMLevel());
                }
            }

            @Override
            public void onAdSkip(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerified) {
                String tag = StringDecoder.decode("") + rewardVerified;
                if (adListener != null) {
                    // onRewardFinish fires on every verify callback, while onStimulateSuccess
                    // fires only when rewardVerified is true; both are skipped when adListener is
                    // null.
                    adListener.onRewardFinish();
                    if (rewardVerified) {
                        StringDecoder.decode("");
                        adListener.onStimulateSuccess();
                    }
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                String errorMsg = StringDecoder.decode("");

                // A failed video download takes the same path as a failed load: a fail stat, then
                // the next loader.
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");

                //获取广告 eCPM
                if (isPropertyFive()) {
                    double ecpm = parseEcpm(rewardAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        }, false);

        // All settings are applied before load(): download confirm policy 3, a user id and extra
        // data for reward callbacks, and request parameters from the base builder.
        rewardAd.setDownloadAppConfirmPolicy(3);
        rewardAd.setUserId(makeRewardCallbackUserid());
        rewardAd.setExtraInfo(makeRewardCallbackExtraData());
        rewardAd.setRequestParameters(buildRequestParameters().build());
        rewardAd.load();
    }

    @Override
    protected Object getAdvertiserObject() throws Throwable {
        // Reads a field of the ad through reflection, then a field of that inner object. Any
        // reflection failure propagates to the caller, as the throws Throwable clause allows.
        Object inner = ReflectUtils.reflect(rewardAd).field(StringDecoder.decode("")).get();
        return ReflectUtils.reflect(inner).field(StringDecoder.decode("")).get();
    }
}

/*
 * Loads one native feed ad through BaiduNativeManager and drives its bidding reports.
 * loadAfterInit requests ads and keeps the first NativeResponse. When isPropertyFive holds, it
 * records that ad's eCPM as the price, then wraps it in BaiduNativeAd and tells adListener it
 * loaded; every failure path logs a stat and hands off to loadNext. doShow attaches a listener
 * that reports a bidding win once the ad is shown, and biddingECPMLoss reports a loss with the
 * winner's stats. Both bidding calls need nativeResponse, so they do nothing until a load has
 * succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

/**
 * 信息流广告
 */
public class BaiduFeedAdWorker extends BaseAdLoader {
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad and null until then; biddingECPMLoss, the show listener and
     * getAdvertiserObject all read it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String testPositionId) {
        super(context, source, positionConfig, adListener, adWorkerParams, testPositionId);
        // positionId comes from the base class, so it has to be set by the super constructor
        // before this line runs.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader win) {
        super.biddingECPMLoss(win);
        // Base loss handling always runs first; the SDK-side loss report is sent only if an ad
        // actually loaded.
        if (nativeResponse != null) {
            String token = getEcpmState();
            HashMap map = buildEcpmStats(win);
            nativeResponse.biddingFail(token, map);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The wrapper forwards the normal callbacks to the original adListener, so callers
            // still see them, and this one adds the win report on show.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isPropertyFive() && nativeResponse != null) {
                        // Reports the ad's own eCPM level as the winning price, and only after
                        // super.onAdShowed has already notified the outer listener.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        // Rendering runs even when nativeAdData is null, but in that case no win-reporting
        // listener has been attached.
        renderNativeInteraction(activity);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters parameters = buildRequestParameters().build();
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null list and an empty list count the same as a failure, and the return leaves
                // nativeResponse holding whatever it held before.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringLookup.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any others in the list are dropped.
                nativeResponse = list.get(0);

                if (isPropertyFive()) {
                    // The eCPM level string from the SDK is turned into a number by parseEcpm
                    // before it becomes this source's current price.
                    double aDouble = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(aDouble);
                }

                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int reasonCode, String message) {
                // The stat text is the numeric code, then the looked-up separator, then the SDK
                // message.
                loadFailStat(reasonCode + StringLookup.decode("") + message);
                loadNext();
            }

            @Override
            public void onNoAd(int i, String s) {
                loadFailStat(i + StringLookup.decode("") + s);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() { // 视频下载成功
            }

            @Override
            public void onLpClosed() {
            }
        });
    }

    @Override
    protected Object getAdvertiserObject() throws Throwable {
        // Reads a named field from the loaded response by reflection; any failure propagates, as
        // the throws clause allows.
        return ReflectUtils.reflect(nativeResponse).field(StringLookup.decode("")).get();
    }
}

/*
 * Adapts the SDK's express interstitial ad to the base loader. loadAfterInit creates the ad,
 * attaches a listener that turns SDK callbacks into adListener events, and then sends the request.
 * Load failures and empty fills record stats and pass control to loadNext. In this class, a
 * successful load is reported only from the video download callback, which may also store an eCPM
 * price. doShow depends on that ready state, and a lost bid is reported back to the SDK with stats
 * about the winner.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

public class InterstitialAdWrapper extends BaseAdLoader {

    /**
     * Assigned in loadAfterInit and null before that, which is why doShow and biddingECPMLoss both
     * check it first.
     */
    private ExpressInterstitialAd expressAd;

    public InterstitialAdWrapper(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adWorkerAssistant, AdWorkerParams adWorkerParams, String adType) {
        super(context, adSource, positionConfigItem, adWorkerAssistant, adWorkerParams, adType);
    }

    @Override
    protected void loadAfterInit() {
        // Each load builds a fresh SDK object and replaces the previous one; application and
        // positionId come from the base loader.
        expressAd = new ExpressInterstitialAd(application, positionId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onADExposed() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * 广告展现失败
             */
            @Override
            public void onADExposureFailed() {
                // -100 is the code this class uses for every show failure, here and in doShow.
                notifyShowFailed(-100, StringLookup.lookup(""));
            }

            /**
             * 广告请求成功.
             */
            @Override
            public void onADLoaded() {
                StringLookup.lookup("");
            }


            @Override
            public void onAdCacheFailed() {
                StringLookup.lookup("");
            }

            @Override
            public void onAdCacheSuccess() {
                StringLookup.lookup("");
            }

            /*
             * 广告点击
             */
            @Override
            public void onAdClick() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /*
             * 广告关闭
             */
            @Override
            public void onAdClose() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            /*
             * 广告加载失败
             */
            @Override
            public void onAdFailed(int code, String message) {
                StringLookup.lookup("");
                // The failure is recorded first, then loadNext passes the request on; onNoAd
                // follows this same path when nothing is filled.
                loadFailStat(code, message);
                loadNext();
            }

            /*
             * 落地页关闭
             */
            @Override
            public void onLpClosed() {
                StringLookup.lookup("");
            }

            /*
             *广告无填充
             */
            @Override
            public void onNoAd(int code, String message) {
                StringLookup.lookup("");
                loadFailStat(code, message);
                loadNext();
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                StringLookup.lookup("");
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // The price is read from the SDK's eCPM level only when isPropertyFive holds. It
                // is stored before onAdLoaded fires, so the listener already sees the price when
                // it is told the ad has loaded.
                if (isPropertyFive()) {
                    double ecpmPrice = parseEcpm(expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                if (adListener != null) {
                    StringLookup.lookup("");
                    // This is the only place here that reports a successful load, so a show is
                    // expected only after the video has downloaded.
                    adListener.onAdLoaded();
                }
            }
        });
        // The listener is attached before load is called, so callbacks from the request have
        // somewhere to go.
        expressAd.setRequestParameters(buildRequestParameters().build());
        expressAd.load();
        for (int i = 0; 10 > i; i++) {

        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);

        // When no load was ever started, the SDK object is null and there is nothing to tell about
        // the loss.
        if (null != expressAd) {
            String ecmp = getEcpmState();
            HashMap<String, Object> stats = buildEcpmStats(winner);
            String log = StringLookup.lookup("") + getSource().getSourceType()
                    + StringLookup.lookup("") + positionId
                    + StringLookup.lookup("") + ecmp
                    + StringLookup.lookup("") + stats.toString();
            // Passes the eCPM state and the winner-based stats to the SDK.
            expressAd.biddingFail(ecmp, stats);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // If there is no ad object or it is not ready, the failure is reported instead of calling
        // show.
        if (null != expressAd && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyShowFailed(-100, StringLookup.lookup(""));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    // Reaches the SDK's inner ad object through two reflected fields.
    @Override
    protected Object getAdvertiserObject() throws Throwable {
        // The first read takes an inner object from the SDK ad, and the second read takes a field
        // of that inner object. Any lookup error propagates through the declared Throwable.
        Object expressAdObj = ReflectUtils.reflect(expressAd).field(StringLookup.lookup("")).get();
        return ReflectUtils.reflect(expressAdObj).field(StringLookup.lookup("")).get();
    }
}

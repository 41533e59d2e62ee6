/*
 * Adapts the SDK's full-screen video ad to the ad core loader framework. loadAfterInit creates the
 * ad with a listener that forwards click, close, show, skip and finish events to adListener. A
 * failed request or failed video download is turned into a failure stat plus loadNext. The ad is
 * kept in a field shared by doShow, biddingECPMLoss and getAdvertiserObject, so these rely on
 * loadAfterInit having run. Bidding outcomes are reported back to the SDK: a win when the ad is
 * shown, a loss with stats built from another loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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
 * 百度全屏视频广告加载类
 */
public class FullScreenVideoLoader extends BaseAdLoader {

    /**
     * Null until loadAfterInit runs, and replaced on each new load.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoLoader(Context c, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String adId) {
        super(c, adSource, item, listener, params, adId);
    }

    /**
     * 加载广告，初始化SDK之后的
     */
    @Override
    protected void loadAfterInit() {
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                StringLookup.decode("");
                // Each callback forwards to adListener only when one is set, so a loader without a
                // listener still loads and shows.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String code) {
                String msg = StringLookup.decode("") + code;
                // The SDK's error code is recorded before control passes to the next source
                // through loadNext.
                loadFailStat(code);
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                StringLookup.decode("");
            }

            @Override
            public void onAdShow() {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // On show, the ad's own ECPM level is reported to the SDK as the winning bid.
                if(fullScreenVideoAd != null) {
                    String msg = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("") + fullScreenVideoAd.getECPMLevel();
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringLookup.decode("");
                // A failed video download follows the same failure path as onAdFailed, so
                // adListener never receives onAdLoaded for this ad.
                loadFailStat(StringLookup.decode(""));
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringLookup.decode("");
                // Only when isPropertyFive holds is the SDK's ECPM level parsed into a price and
                // stored as this source's current price.
                if (isPropertyFive()) {
                    FullScreenVideoLoader fullScreenVideoLoader = FullScreenVideoLoader.this;
                    double eCPM = fullScreenVideoLoader.parseEcpm(fullScreenVideoAd.getECPMLevel());
                    fullScreenVideoLoader.setCurADSourceEcpmPrice(eCPM);
                }
                // The framework is told the ad is loaded only after the video has downloaded; the
                // SDK's own onAdLoaded callback above forwards nothing.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        }, false);
        // Request parameters are attached before load() starts the request.
        fullScreenVideoAd.setRequestParameters(buildRequestParameters().build());
        fullScreenVideoAd.load();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        // Dereferences the ad without a null check, so it depends on loadAfterInit having created
        // it.
        fullScreenVideoAd.show();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void biddingECPMLoss(AdLoader lowerLoader) {
        // The base loss handling runs first, then the loss is reported to the SDK with the current
        // ECPM state and a stats map built from lowerLoader.
        super.biddingECPMLoss(lowerLoader);
        if (fullScreenVideoAd != null) {
            String ecpmLevel = getEcpmState();
            HashMap biddingMap = buildEcpmStats(lowerLoader);
            String msg = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + positionId +
                    StringLookup.decode("") + ecpmLevel + StringLookup.decode("") +
                    biddingMap.toString();
            fullScreenVideoAd.biddingFail(ecpmLevel, biddingMap);
        }
    }

    @Override
    protected Object getAdvertiserObject() throws Throwable {
        // Reads one field of the SDK ad by reflection, then a field of that inner object, and
        // returns the result; any reflection failure propagates as a Throwable.
        ReflectUtils loadAdInfo = ReflectUtils.reflect(fullScreenVideoAd);
        Object obj = loadAdInfo.field(StringLookup.decode("")).get();
        ReflectUtils loadAdInfo1 = ReflectUtils.reflect(obj);
        return loadAdInfo1.field(StringLookup.decode("")).get();
    }
}

/*
 * Holds the detect item repository and a Boolean result stream, and chains three ad workers.
 * loadAds creates and loads the detect ad, the interstitial and the banner at once. When the
 * detect ad closes or fails, the interstitial is shown. When the interstitial closes or fails to
 * show, true is posted to the result stream and the banner is shown. showDetectAd starts the
 * chain, so loadAds must run first or the show does nothing.
 */
package com.xm.wifi.safedetect;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker2;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

import unnamed.AdRequestConfig;
import unnamed.AdWorkerFactory;
import unnamed.SensorsTracker;

public class SafeDetectViewModel extends AbstractViewModel {
    private final DetectItemRepository detectItems = new DetectItemRepository();
    /**
     * Receives true once the interstitial is closed or fails to show; the fragment then reveals
     * the result view.
     */
    private final LiveDecoration<Boolean> resultLiveData = new LiveDecoration<>();
    /**
     * All three workers stay null until loadAds creates them, and each show call checks for null
     * first.
     */
    private PreLoadAdWorker2 interstitialWorker;
    private PreLoadAdWorker2 detectWorker;
    private PreLoadAdWorker2 bannerWorker;

    private void loadInterstitial() {
        AdRequestConfig config = new AdRequestConfig.Builder()
                .setSceneId(StringLookup.lookup(""))
                .setListener(new InteractionAdListener() {
                    @Override
                    public void onAdClosed() {
                        // The result is posted before the banner is shown, both on close and on
                        // show failure.
                        resultLiveData.postValue(true);
                        if (bannerWorker != null) {
                            bannerWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        resultLiveData.postValue(true);
                        if (bannerWorker != null) {
                            bannerWorker.show(ActivityUtils.getTopActivity());
                        }
                    }
                })
                .build();
        // Each worker is created against whichever activity is on top when it loads.
        interstitialWorker = AdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), config);
        interstitialWorker.load();
    }

    private void loadBanner(ViewGroup bannerContainer) {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(bannerContainer);
        // The factory ignores its own arguments and always builds a SignalResultAdRender over the
        // container passed to loadBanner.
        adWorkerParams.setCusStyleRenderFactory((adType, context, layout, nativeAd) -> new SignalResultAdRender(ActivityUtils.getTopActivity(), bannerContainer));
        AdRequestConfig config = new AdRequestConfig.Builder()
                .setSceneId(StringLookup.lookup(""))
                .setWorkerParams(adWorkerParams)
                .build();
        bannerWorker = AdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), config);
        bannerWorker.load();
    }

    private void showInterstitial() {
        // Tags the source page and logs an event even when no interstitial worker exists yet.
        ARouterShellActivity.sourcePage = StringLookup.lookup("");
        SensorsTracker.trackEvent(StringLookup.lookup(""));
        if (interstitialWorker != null) {
            interstitialWorker.show(ActivityUtils.getTopActivity());
        }
    }

    /**
     * The detect ad closing, failing to load or failing to show each lead to showInterstitial, so
     * the interstitial follows any outcome of the detect ad.
     */
    public void loadAds(ViewGroup bannerContainer) {
        AdRequestConfig config = new AdRequestConfig.Builder()
                .setSceneId(StringLookup.lookup(""))
                .setListener(new InteractionAdListener() {
                    @Override
                    public void onAdClosed() {
                        showInterstitial();
                    }
                    @Override
                    public void onAdFailed(String s) {
                        showInterstitial();
                    }
                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        showInterstitial();
                    }
                })
                .build();
        detectWorker = AdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), config);
        detectWorker.load();
        // The interstitial and the banner are loaded now, alongside the detect ad, rather than
        // when the chain reaches them.
        loadInterstitial();
        loadBanner(bannerContainer);
    }


    public LiveDecoration<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    public void showDetectAd() {
        if (detectWorker != null) {
            detectWorker.show(ActivityUtils.getTopActivity());
        }
    }


    public DetectItemRepository getDetectItems() {
        return detectItems;
    }
}

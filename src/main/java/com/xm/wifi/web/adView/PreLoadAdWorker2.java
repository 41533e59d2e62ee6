/*
 * Extends the ad SDK's worker so that any listener set through setAdListener is wrapped in
 * AdListenerDelegate. While the app reports ads disabled, loading and showing are answered at once
 * with a failure. The constructor passes its listener through the overridden setAdListener, which
 * stores the delegate in listenerDelegate. reloadAd and showDefault then either call the base
 * class or fire onAdFailed or onAdShowFailed on that delegate. The delegate passes events on to
 * the wrapped listener whenever that listener is not null.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringLookup;

public class PreLoadAdWorker2 extends AdWorker{

    /**
     * Failure text shared by both disabled-ads paths. reloadAd passes it to onAdFailed, and
     * showDefault wraps it in an ErrorInfo with code 4.
     */
    protected static final String errorMessage = StringLookup.lookup("");
    /**
     * Assigned during construction through setAdListener, which always creates a delegate, even
     * for a null listener.
     */
    protected AdListenerDelegate listenerDelegate;

    public PreLoadAdWorker2(Activity activity, SceneAdRequest adRequest, AdWorkerParams adWorkerParams, IAdListener listener) {
        super(activity, adRequest, adWorkerParams, listener);
        // Calls the overridden method again after super so that listenerDelegate is assigned and
        // the base worker holds the delegate rather than the raw listener.
        setAdListener(listener);
    }
    @Override
    public void setAdListener(IAdListener adListener) {
        // Each call replaces both the stored delegate and the base class's listener with a new
        // delegate bound to this worker.
        AdListenerDelegate delegate = new AdListenerDelegate(adListener,this);
        super.setAdListener(listenerDelegate = delegate);
    }

    @Override
    public void reloadAd() {
        if(CommonApp.getInstance().isAdDisabled()){
            //广告被禁用时不发起请求，直接回调加载失败
            if(listenerDelegate != null){
                // Delivered synchronously on the calling thread, before reloadAd returns, and no
                // request is made.
                listenerDelegate.onAdFailed(errorMessage);
            }
        } else {
            super.reloadAd();
        }
    }

    /** The page's entrance and source for the ad about to show (AdPreloadBridge). */
    public void setExtraParams(String activityEntrance, String activitySource) {
        setAdPath(new SceneAdPath(activityEntrance, activitySource));
    }

    /** Loads the ad: reloadAd, which answers a failure at once while ads are disabled. */
    public void load() {
        reloadAd();
    }

    @Override
    public void showDefault(Activity activity) {
        if (CommonApp.getInstance().isAdDisabled()) {
            //广告被禁用时不展示，直接回调展示失败
            if (listenerDelegate != null) {
                // Code 4 with the shared message. The delegate passes this ErrorInfo on only to
                // IAdListener2 listeners; other listeners receive the no-argument onAdShowFailed.
                ErrorInfo errorInfo = new ErrorInfo(4,errorMessage);
                listenerDelegate.onAdShowFailed(errorInfo);
            }
        } else {
            super.showDefault(activity);
        }
    }

    /**
     * Passes events from the base worker on to the wrapped listener and does nothing when that
     * listener is null. onAdExtraReward is the exception: it is accepted but not passed on.
     */
    public static class AdListenerDelegate implements IAdListener2 {

        private final IAdListener listener;
        private final AdWorker worker;

        public AdListenerDelegate(IAdListener listener, AdWorker worker) {
            this.listener = listener;
            this.worker = worker;
        }

        private void onAdClickedInternal(){
            if (worker == null) return;
        }

        private void onAdShowedInternal(){
            if (worker == null) return;
        }


        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }

            onAdClickedInternal();
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            if (listener != null) {
                listener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }


            if (worker == null) return;
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShowed();
            }

            onAdShowedInternal();
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
            if (worker == null) return;
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onAdExtraReward(EmptyBean adBean) {

        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if(listener != null){
                // The anonymous IAdListener in AdPreloadBridge is not an IAdListener2, so events
                // from it take the else branch, and the page receives status 5.
                if(listener instanceof IAdListener2){
                    ((IAdListener2)listener).onAdShowFailed(errorInfo);
                } else {
                    listener.onAdShowFailed();
                }
            }
        }
    }
}

/*
 * Fan-out listener: each callback goes through forEach, first to the main listener and then to
 * each non-null extra listener in list order. Callbacks that only IAdListener2 defines are sent
 * with an instanceof check. A detailed show failure falls back to the plain onAdShowFailed() for
 * older listeners. onAdExtraReward is skipped for listeners that lack it.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.List;

/**
 * Hands each ad callback on to the app's listener and to the listeners added beside it.
 */
public class AdListenerWrapper implements IAdListener2 {

    private final IAdListener listener;
    /**
     * Held by reference; null means there are no extra listeners.
     */
    private final List<IAdListener> listeners;

    public AdListenerWrapper(IAdListener listener, List<IAdListener> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    /**
     * One callback applied to one target, so each forwarding method is written once and forEach
     * handles null checks and order.
     */
    private interface Call {
        void on(IAdListener target);
    }

    /**
     * The order is fixed: the main listener first, then the extras. A null main listener or null
     * entries are skipped, and an exception thrown by one target stops delivery to the targets
     * after it.
     */
    private void forEach(Call call) {
        if (listener != null) {
            call.on(listener);
        }
        if (listeners != null) {
            for (IAdListener extra : listeners) {
                if (extra != null) {
                    call.on(extra);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        forEach(IAdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        forEach(target -> target.onAdFailed(msg));
    }

    @Override
    public void onAdShowed() {
        forEach(IAdListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        forEach(IAdListener::onAdShowFailed);
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        forEach(target -> {
            // Listeners that implement IAdListener2 receive the ErrorInfo; plain ones get the
            // no-argument call, so they still learn of the failure.
            if (target instanceof IAdListener2) {
                ((IAdListener2) target).onAdShowFailed(errorInfo);
            } else {
                target.onAdShowFailed();
            }
        });
    }

    @Override
    public void onAdClicked() {
        forEach(IAdListener::onAdClicked);
    }

    @Override
    public void onAdClosed() {
        forEach(IAdListener::onAdClosed);
    }

    @Override
    public void onVideoFinish() {
        forEach(IAdListener::onVideoFinish);
    }

    @Override
    public void onRewardFinish() {
        forEach(IAdListener::onRewardFinish);
    }

    @Override
    public void onSkippedVideo() {
        forEach(IAdListener::onSkippedVideo);
    }

    @Override
    public void onStimulateSuccess() {
        forEach(IAdListener::onStimulateSuccess);
    }

    @Override
    public void onAdExtraReward(EmptyBean emptyBean) {
        forEach(target -> {
            // Plain IAdListener targets have no extra-reward callback, so they receive nothing
            // here.
            if (target instanceof IAdListener2) {
                ((IAdListener2) target).onAdExtraReward(emptyBean);
            }
        });
    }

    /** The worker is destroyed: nothing more comes from this request. */
    public void onAdDestroyed(Object reason) {
    }
}

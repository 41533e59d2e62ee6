/*
 * Attaches a self-removing listener to the ad view, or to its container when there is no ad view.
 * The callback runs on the first detach from the window.
 */
package com.xm.ark.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs a callback once when a shown ad leaves the window: the ad view if given, else its container.
 */
public final class NativeViewWatcher implements View.OnAttachStateChangeListener {

    private final Runnable onGone;

    private NativeViewWatcher(Runnable onGone) {
        this.onGone = onGone;
    }

    public static void watch(ViewGroup container, View adView, Runnable onGone) {
        // The ad view takes priority over the container; with neither view or no callback, nothing
        // is registered.
        View target = adView != null ? adView : container;
        if (target == null || onGone == null) {
            return;
        }
        target.addOnAttachStateChangeListener(new NativeViewWatcher(onGone));
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // The listener removes itself before running the callback, so later re-attach and detach
        // cycles do not fire it again.
        view.removeOnAttachStateChangeListener(this);
        onGone.run();
    }
}

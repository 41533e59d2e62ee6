package com.xm.ark.adcore.ad.view.style;

/**
 * Binds a native ad to the views of an interstitial (dialog) layout.
 */
public interface IInteractionAdRender extends INativeAdRender {
}

/*
 * Adds no behaviour of its own: the constructor hands the interstitial render straight to
 * NativeAdRenderWrapper, and the class only adds the IInteractionAdRender type on top.
 */
package com.xm.ark.adcore.ad.data.result;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

/**
 * The interstitial twin of NativeAdRenderWrapper: wraps an interstitial render in a GDT
 * NativeAdContainer.
 */
public class InteractionAdRenderWrapper extends NativeAdRenderWrapper implements IInteractionAdRender {

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        super(render);
    }
}

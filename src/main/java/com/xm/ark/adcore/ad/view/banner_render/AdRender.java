/*
 * Contract for renderers that put one native ad into a view they hold.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import com.xm.ark.adcore.ad.data.result.NativeAd;

public interface AdRender {
    void render(NativeAd<?> ad);
}

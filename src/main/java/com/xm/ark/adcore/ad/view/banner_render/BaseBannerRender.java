/*
 * Base for banner renderers, holding a settable ratio and the 16:9 default ratio.
 */
package com.xm.ark.adcore.ad.view.banner_render;

public abstract class BaseBannerRender implements AdRender {

    float ratio;

    public static final float DEFAULT_RATIO = 16.f / 9.f;


    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}

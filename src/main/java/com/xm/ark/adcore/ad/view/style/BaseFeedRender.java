package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.AdRender;

/**
 * A feed render whose banner area is drawn by a banner render (image or video) that the
 * subclass picks in {@link #initBannerRender()}.
 */
public abstract class BaseFeedRender extends BaseNativeAdRender {

    private AdRender bannerRender;

    public BaseFeedRender(Context context, ViewGroup parent) {
        super(context, parent);
    }

    protected abstract void initBannerRender();

    protected void setBannerRender(AdRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    @Override
    protected void renderBanner(NativeAd<?> nativeAd) {
        if (bannerRender == null) {
            initBannerRender();
        }
        if (bannerRender != null) {
            bannerRender.render(nativeAd);
        } else {
            super.renderBanner(nativeAd);
        }
    }
}

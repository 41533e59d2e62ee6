/*
 * Decorates an INativeAdRender by moving its ad container inside a new NativeAdContainer, which
 * takes the container's old place in the view tree. getAdContainer returns the new wrapper, and
 * every other method delegates to the wrapped render. GdtNativeAd.findNativeAdContainer finds this
 * wrapper as the direct parent when the inner container is passed for registration.
 */
package com.xm.ark.adcore.ad.data.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;

/**
 * 用 NativeAdContainer 包裹原渲染器的广告容器，对 INativeAdRender 做包装
 *
 */
public class NativeAdRenderWrapper implements INativeAdRender {

    protected final INativeAdRender wrappedRender;
    protected final NativeAdContainer nativeContainer;

    /**
     * render.getAdContainer() must be non-null, since its context and parent are read at once.
     */
    public NativeAdRenderWrapper(INativeAdRender render) {
        wrappedRender = render;
        ViewGroup adContainer = render.getAdContainer();
        nativeContainer = new NativeAdContainer(adContainer.getContext());
        // When the container is attached, the wrapper is inserted at the same child index with the
        // container's old layout params. Siblings keep their order, and the wrapper takes the old
        // size; for example, a container at index 2 leaves the wrapper at index 2.
        if (adContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            int index = parent.indexOfChild(adContainer);
            parent.removeView(adContainer);
            parent.addView(nativeContainer, index, adContainer.getLayoutParams());
            // The inner container then fills the wrapper. A detached container keeps its own
            // layout params.
            adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Safe only because the container was detached above, as addView fails for a view that
        // still has a parent.
        nativeContainer.addView(adContainer);
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // Unchecked cast: a caller expecting a ViewGroup subtype that NativeAdContainer is not
        // gets a ClassCastException where the result is used.
        return (T) nativeContainer;
    }

    @Override
    public int getAdContainerLayout() {
        return wrappedRender.getAdContainerLayout();
    }

    @Override
    public TextView getAdTitleTV() {
        return wrappedRender.getAdTitleTV();
    }

    @Override
    public TextView getDesTV() {
        return wrappedRender.getDesTV();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return wrappedRender.getBannerContainer();
    }

    @Override
    public ImageView getBannerIV() {
        return wrappedRender.getBannerIV();
    }

    @Override
    public ImageView getIconIV() {
        return wrappedRender.getIconIV();
    }

    @Override
    public ImageView getAdTagIV() {
        return wrappedRender.getAdTagIV();
    }

    @Override
    public View getCloseBtn() {
        return wrappedRender.getCloseBtn();
    }

    @Override
    public TextView getBtnTV() {
        return wrappedRender.getBtnTV();
    }

    @NonNull
    @Override
    public View getClickView() {
        // The click view still comes from the wrapped render and now sits inside the wrapper.
        return wrappedRender.getClickView();
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        wrappedRender.setWrapHeight(wrapHeight);
    }

    @Override
    public Context getContext() {
        return wrappedRender.getContext();
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        wrappedRender.setDisplayMarquee(displayMarquee);
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
        wrappedRender.setEnableDownloadGuide(enableDownloadGuide);
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        wrappedRender.setNativeDate(nativeAd);
    }
}

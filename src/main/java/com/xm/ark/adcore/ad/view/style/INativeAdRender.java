/*
 * Lets a base render bind any layout. An implementation names the layout resource and returns each
 * of its views, and the setters carry the display options and the ad.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * Binds a native ad's data to the views of one ad layout.
 */
public interface INativeAdRender {

    <T extends ViewGroup> T getAdContainer();

    int getAdContainerLayout();

    TextView getAdTitleTV();

    TextView getDesTV();

    ViewGroup getBannerContainer();

    ImageView getBannerIV();

    ImageView getIconIV();

    ImageView getAdTagIV();

    View getCloseBtn();

    TextView getBtnTV();

    /**
     * Must not be null, because BaseNativeAdRender hands it to the ad's registerView.
     */
    @NonNull
    View getClickView();

    void setWrapHeight(boolean wrapHeight);

    Context getContext();

    void setDisplayMarquee(boolean displayMarquee);

    void setEnableDownloadGuide(boolean enableDownloadGuide);

    void setNativeDate(NativeAd<?> nativeAd);
}

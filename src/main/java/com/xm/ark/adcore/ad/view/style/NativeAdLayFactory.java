/*
 * Gives every ad style one render, DefaultFeedRender. It maps the view getters onto ids in a
 * single layout and hands its banner area to an AdvancedBannerRender built on the banner
 * container.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * Picks the native render of an ad style when the app gives none: every style is laid out with
 * the default feed layout, its banner area drawn by an AdvancedBannerRender.
 */
public final class NativeAdLayFactory {

    private NativeAdLayFactory() {
    }

    /**
     * adStyle and nativeAd are not read. Each call builds a new render and so inflates a new
     * layout.
     */
    public static INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd) {
        return new DefaultFeedRender(context, container);
    }

    public static class DefaultFeedRender extends BaseFeedRender {

        public DefaultFeedRender(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public int getAdContainerLayout() {
            return R.layout.native_ad_default_style;
        }

        /**
         * Each getter looks its view up again on every call and returns null if the layout lacks
         * that id.
         */
        @Override
        public TextView getAdTitleTV() {
            return mAdContainer.findViewById(R.id.native_ad_title);
        }

        @Override
        public TextView getDesTV() {
            return mAdContainer.findViewById(R.id.native_ad_desc);
        }

        @Override
        public ViewGroup getBannerContainer() {
            return mAdContainer.findViewById(R.id.native_ad_banner_container);
        }

        @Override
        public ImageView getBannerIV() {
            return mAdContainer.findViewById(R.id.native_ad_banner);
        }

        @Override
        public ImageView getIconIV() {
            return mAdContainer.findViewById(R.id.native_ad_icon);
        }

        @Override
        public ImageView getAdTagIV() {
            return mAdContainer.findViewById(R.id.native_ad_tag);
        }

        @Override
        public View getCloseBtn() {
            return mAdContainer.findViewById(R.id.native_ad_close);
        }

        @Override
        public TextView getBtnTV() {
            return mAdContainer.findViewById(R.id.native_ad_button);
        }

        @NonNull
        @Override
        public View getClickView() {
            // The action button doubles as the click view, so the button is what gets registered
            // for clicks.
            return getBtnTV();
        }

        @Override
        protected void initBannerRender() {
            // BaseFeedRender calls this lazily on the first banner render. Because a render is
            // always set here, the image fallback of BaseNativeAdRender.renderBanner is not used;
            // NativeInteractionView2's render leaves this empty and gets that fallback.
            setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        }
    }
}

/*
 * Holds one inflated ad layout and fills it from a NativeAd. Subclasses name the layout and return
 * its views. setNativeDate binds the text, icon, ad tag and banner, wires the close button, and
 * lastly registers the container and the click view with the ad. Any view a subclass returns as
 * null is skipped, and so is any missing text or image.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * A native render that inflates its layout into a container and binds a native ad's title,
 * description, icon, button and ad tag to it, then registers the click view with the ad.
 */
public abstract class BaseNativeAdRender implements INativeAdRender {

    protected final Context mContext;
    protected final ViewGroup mAdContainer;
    protected NativeAd<?> mNativeAd;
    protected int mAdStyle;
    protected boolean mShakeEnable;
    protected boolean mWrapHeight;
    protected boolean mDisplayMarquee;
    protected boolean mEnableDownloadGuide;

    public BaseNativeAdRender(Context context, ViewGroup parent) {
        mContext = context;
        // The layout is inflated in the constructor, so getAdContainerLayout must not rely on
        // subclass fields. The parent only supplies layout params, and whoever shows the ad adds
        // the container to a view.
        mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), parent, false);
    }

    public void setAdStyle(int adStyle) {
        mAdStyle = adStyle;
    }

    public void setShakeEnable(boolean shakeEnable) {
        mShakeEnable = shakeEnable;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        return (T) mAdContainer;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        mWrapHeight = wrapHeight;
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        mDisplayMarquee = displayMarquee;
        TextView titleView = getAdTitleTV();
        if (titleView != null) {
            // A marquee only scrolls while the TextView is selected; with the marquee off, the
            // title ends with an ellipsis.
            titleView.setSelected(displayMarquee);
            titleView.setEllipsize(displayMarquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
        mEnableDownloadGuide = enableDownloadGuide;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        mNativeAd = nativeAd;
        // A null ad is still stored, but every view is left as it was.
        if (nativeAd == null) {
            return;
        }
        setText(getAdTitleTV(), nativeAd.getTitle());
        setText(getDesTV(), nativeAd.getDescription());
        setText(getBtnTV(), nativeAd.getBtnText());
        ImageView iconView = getIconIV();
        if (iconView != null && !TextUtils.isEmpty(nativeAd.getIconUrl())) {
            ImageLoader.getInstance().displayImage(nativeAd.getIconUrl(), iconView);
        }
        ImageView tagView = getAdTagIV();
        // The ad tag is a drawable resource id, so zero or less means the ad has none.
        if (tagView != null && nativeAd.getAdTag() > 0) {
            tagView.setImageResource(nativeAd.getAdTag());
        }
        renderBanner(nativeAd);
        View closeView = getCloseBtn();
        if (closeView != null) {
            // NativeInteractionView2 sets its own listener on the close button after this call,
            // which replaces this one.
            closeView.setOnClickListener(v -> onClose());
        }
        // Runs last, once every view is bound, and hands the ad its container and the view that
        // takes clicks.
        nativeAd.registerView(mAdContainer, getClickView());
    }

    /** Lays the ad's image or video into the banner area. */
    protected void renderBanner(NativeAd<?> nativeAd) {
        ImageView bannerView = getBannerIV();
        if (bannerView != null && nativeAd.getImageUrlList() != null && !nativeAd.getImageUrlList().isEmpty()) {
            // Only the first image URL is shown; a null or empty list leaves the banner as laid
            // out.
            ImageLoader.getInstance().displayImage(nativeAd.getImageUrlList().get(0), bannerView);
        }
    }

    /** The close button takes the ad off the screen. */
    protected void onClose() {
        // The container is removed only when a ViewGroup holds it, so a second press does nothing.
        if (mAdContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}

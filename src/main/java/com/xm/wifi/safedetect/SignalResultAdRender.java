/*
 * Supplies a custom feed ad layout to the ad SDK's BaseFeedRender. It returns the layout resource
 * and looks up each ad view by id inside the base class's mAdContainer. No banner image view is
 * given. The call-to-action button also serves as the click target, and the banner area is handed
 * to an AdvancedBannerRender.
 */
package com.xm.wifi.safedetect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xm.ark.adcore.ad.view.style.BaseFeedRender;
import com.xm.wifi.R;

public class SignalResultAdRender extends BaseFeedRender {
    public SignalResultAdRender(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.style_signal_plus_result_ads;
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getBannerIV() {
        // Returning null means the layout has no separate banner image; banner content goes
        // through the render set up in initBannerRender.
        return null;
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getBtnTV() {
        return mAdContainer.findViewById(R.id.default_btn);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Clicks land on the button found by default_btn, so that id must exist in the layout to
        // meet the @NonNull contract.
        return getBtnTV();
    }

    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.ad_icon);
    }

    @Override
    protected void initBannerRender() {
        // getBannerContainer looks the container up again here, so advanced_view_container must be
        // present in the layout when this runs.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}

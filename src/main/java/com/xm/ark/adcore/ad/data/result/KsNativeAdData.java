/*
 * Adapts a KsNativeAd to the NativeAd base class, reading each value off the wrapped mNativeAdObj.
 * A default button text replaces missing text, and an empty list replaces a missing image list.
 * doRegister attaches an interaction listener to the given container and views. Its click and show
 * callbacks call notifyAdClick and notifyAdShow on the base class, which handles them together
 * with the listener passed to the constructor.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsNativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

/** The data of a Kuaishou native ad, with its clicks and shows handed to the ad listener. */
public class KsNativeAdData extends NativeAd<KsNativeAd> {

    public KsNativeAdData(KsNativeAd nativeAd, @Nullable IAdListener adListener) {
        super(nativeAd, adListener);
    }

    @Override
    public String getTitle() {
        // The title follows isIsApp: app ads use the app name and all other ads use the product
        // name.
        return isIsApp() ? mNativeAdObj.getAppName() : mNativeAdObj.getProductName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public List<String> getImageUrlList() {
        List<String> urls = mNativeAdObj.getImageUrlList();
        // Never returns null, so callers can iterate the result without a check; a null list from
        // the ad object becomes a fresh empty list.
        return urls != null ? urls : new ArrayList<>();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public String getBtnText() {
        String text = mNativeAdObj.getActionDescription();
        // Both null and empty text fall back to DEFAULT_BTN_TEXT from the base class.
        return text != null && !text.isEmpty() ? text : DEFAULT_BTN_TEXT;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getAppName();
    }

    /** The Kuaishou source type, as KuaiShouSource gives it. */
    @Override
    public String getSourceType() {
        return StringLookup.lookup("");
    }

    @Override
    public boolean isIsApp() {
        // Only interaction type 1 counts as an app ad; every other value counts as not an app.
        return mNativeAdObj.getInteractionType() == 1;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> views) {
        // The anonymous listener turns each click and show into a base-class notification; its
        // view and ad arguments are not used.
        mNativeAdObj.registerViewForInteraction(container, views, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                notifyAdShow();
            }
        });
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }
}

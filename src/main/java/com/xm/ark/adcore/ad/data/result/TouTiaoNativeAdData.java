/*
 * Adapts a TTNativeAd to the NativeAd base class the same way: the getters read the wrapped
 * object, with fallbacks for a null image list and a blank button text. doRegister forwards clicks
 * and shows to the base class's notify methods. Unlike the Kuaishou data, it keeps the AdLoader
 * that produced the ad and takes the source type from that loader's source.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/** The data of a CSJ (Pangle) native ad, with its clicks and shows handed to the ad listener. */
public class TouTiaoNativeAdData extends NativeAd<TTNativeAd> {
    /**
     * May be null; getSourceType checks it before use.
     */
    private final AdLoader adLoader;

    public TouTiaoNativeAdData(TTNativeAd nativeAd, @Nullable IAdListener adListener, AdLoader adLoader) {
        super(nativeAd, adListener);
        this.adLoader = adLoader;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public List<String> getImageUrlList() {
        List<String> urls = mNativeAdObj.getImageUrls();
        // A null list becomes a new empty list, so callers never receive null.
        return urls != null ? urls : new ArrayList<>();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public String getBtnText() {
        String text = mNativeAdObj.getButtonText();
        return text != null && !text.isEmpty() ? text : DEFAULT_BTN_TEXT;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    /** The source type of the loader that loaded the ad. */
    @Override
    public String getSourceType() {
        // Returns null when either the loader or its source is missing, instead of throwing.
        return adLoader != null && adLoader.getSource() != null ? adLoader.getSource().getSourceType() : null;
    }

    @Override
    public boolean isIsApp() {
        // Only interaction type 4 counts as an app ad here, unlike the value 1 checked for the
        // Kuaishou ad.
        return mNativeAdObj.getInteractionType() == 4;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> views) {
        // Each registration passes a new listener whose click and show callbacks call
        // notifyAdClick and notifyAdShow.
        mNativeAdObj.registerViewForInteraction(container, views, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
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

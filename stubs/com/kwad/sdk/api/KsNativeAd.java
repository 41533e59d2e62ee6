// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served; ad services are not rebuilt): it loads no ad.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A native ad's material and its click/show tracking; the stand-in never hands one out. */
public interface KsNativeAd {
    String getAdDescription();

    String getAppName();

    String getProductName();

    String getAppIconUrl();

    String getActionDescription();

    List<String> getImageUrlList();

    /** 1: the ad installs an app. */
    int getInteractionType();

    int getECPM();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}

// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk, not served; ad services are not rebuilt): it loads no ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/** A native (self-rendered) ad; the stand-in never hands one out. */
public interface TTNativeAd {
    String getTitle();

    String getDescription();

    List<String> getImageUrls();

    String getIconUrl();

    String getButtonText();

    String getSource();

    /** 4: an app download ad. */
    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void destroy();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}

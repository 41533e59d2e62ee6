// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk, not served; ad services are not rebuilt): it loads no ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

/** A full-screen video ad; the stand-in never hands one out. */
public interface TTFullScreenVideoAd {
    Map<String, Object> getMediaExtraInfo();

    void setDownloadListener(TTAppDownloadListener listener);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}

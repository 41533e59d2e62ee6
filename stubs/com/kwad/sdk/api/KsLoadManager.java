// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served; ad services are not rebuilt): it loads no ad.
package com.kwad.sdk.api;

import androidx.annotation.Nullable;

import java.util.List;

/** Loads ads: every request answers onError (no fill) on the main looper. */
public interface KsLoadManager {
    String getBidRequestToken(KsScene scene);

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener);

    void loadDrawAd(KsScene scene, DrawAdListener listener);

    void loadNativeAd(KsScene scene, NativeAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list);

        void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list);

        void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list);
    }

    interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(@Nullable List<KsDrawAd> list);
    }

    interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(@Nullable List<KsNativeAd> list);
    }
}

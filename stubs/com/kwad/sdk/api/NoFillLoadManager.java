// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served; ad services are not rebuilt): it loads no ad.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/** The stand-in's loader: each request answers onError (no fill) on the main looper. */
final class NoFillLoadManager implements KsLoadManager {
    static final NoFillLoadManager INSTANCE = new NoFillLoadManager();
    private static final int NO_FILL_CODE = 40003;
    private static final String NO_FILL = "no fill (ad SDK stand-in)";

    private NoFillLoadManager() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public String getBidRequestToken(KsScene scene) {
        // A fresh random UUID on each call, unlike the real SDK's token, which the SDK builds for
        // server bidding.
        return UUID.randomUUID().toString();
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        post(() -> listener.onError(NO_FILL_CODE, NO_FILL));
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        post(() -> listener.onError(NO_FILL_CODE, NO_FILL));
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        post(() -> listener.onError(NO_FILL_CODE, NO_FILL));
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        post(() -> listener.onError(NO_FILL_CODE, NO_FILL));
    }
}

// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk, not served; ad services are not rebuilt): it loads no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/** The SDK's ad manager: makes the no-fill loader and opaque S2S bidding tokens. */
public final class TTAdManager {
    static final TTAdManager INSTANCE = new TTAdManager();
    private static final int NO_FILL_CODE = 20001;
    private static final String NO_FILL = "no fill (ad SDK stand-in)";

    private TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
                post(() -> listener.onError(NO_FILL_CODE, NO_FILL));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                post(() -> listener.onError(NO_FILL_CODE, NO_FILL));
            }

            @Override
            public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
                post(() -> listener.onError(NO_FILL_CODE, NO_FILL));
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                post(() -> listener.onError(NO_FILL_CODE, NO_FILL));
            }
        };
    }

    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        return UUID.randomUUID().toString();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

// Stand-in for com.kwad.sdk.api.KsAdSDK (Kuaishou ad SDK, not served; ad services are not rebuilt). init
// keeps the configuration and reports success; the SDK's ads load nothing.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {

    private static SdkConfig sConfig;
    private static boolean sPersonalRecommend = true;

    private KsAdSDK() {
    }

    /**
     * The context is ignored here; the real init starts the SDK with it.
     */
    public static boolean init(Context context, SdkConfig config) {
        sConfig = config;
        return config != null;
    }

    public static void setPersonalRecommend(boolean enable) {
        sPersonalRecommend = enable;
    }

    /** The ad loader; null until init succeeded. */
    public static KsLoadManager getLoadManager() {
        return sConfig != null ? NoFillLoadManager.INSTANCE : null;
    }
}

// Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk (CSJ / Pangle ad SDK, not served; ad services are not
// rebuilt). init keeps the configuration and answers success on the main looper (fail when no app id is
// given); updateAdConfig keeps the data it is given. Its ads load nothing.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {

    private static TTAdConfig sConfig;
    private static String sData;

    private TTAdSdk() {
    }

    public static void init(Context context, final TTAdConfig config, final InitCallback callback) {
        final boolean ok = config != null && !TextUtils.isEmpty(config.getAppId());
        if (ok) {
            sConfig = config;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    callback.success();
                } else {
                    callback.fail(4000, "no app id");
                }
            });
        }
    }

    public static void updateAdConfig(TTAdConfig config) {
        if (config != null) {
            sData = config.getData();
        }
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static TTAdManager getAdManager() {
        return TTAdManager.INSTANCE;
    }
}

// Stand-in for com.qq.e.comm.managers.GDTAdSdk (GDT / Tencent ad SDK, not served; ad services are not
// rebuilt). It keeps the app id it is started with; its ads load nothing.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {

    private static String sAppId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static Manager getGDTAdManger() {
        return Manager.INSTANCE;
    }

    /** The SDK's manager: the buyer id for an S2S bid request (one per started app). */
    public static final class Manager {
        private static final Manager INSTANCE = new Manager();

        private Manager() {
        }

        public String getBuyerId(java.util.Map<String, Object> params) {
            // Here the buyer id is just the app id given to init, while the GDT SDK makes its own
            // token.
            return sAppId != null ? sAppId : "";
        }
    }
}

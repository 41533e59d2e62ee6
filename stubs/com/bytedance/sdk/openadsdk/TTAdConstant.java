// Stand-in for com.bytedance.sdk.openadsdk.TTAdConstant (CSJ / Pangle ad SDK, not served): its constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int TITLE_BAR_THEME_LIGHT = 0;
    int TITLE_BAR_THEME_DARK = 1;

    int NETWORK_STATE_MOBILE = 1;
    int NETWORK_STATE_2G = 2;
    int NETWORK_STATE_3G = 3;
    int NETWORK_STATE_WIFI = 4;
    int NETWORK_STATE_4G = 5;

    /** The scene an ad is shown in. */
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}

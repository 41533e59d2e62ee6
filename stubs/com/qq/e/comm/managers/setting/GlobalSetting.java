// Stand-in for com.qq.e.comm.managers.setting.GlobalSetting (GDT ad SDK, not served): global switches.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {

    private static boolean sAgreePrivacyStrategy = true;

    private GlobalSetting() {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        sAgreePrivacyStrategy = agree;
    }
}

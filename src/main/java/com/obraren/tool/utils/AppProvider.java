/*
 * isDebug reads the debuggable flag of the running app's ApplicationInfo. isEnabled and
 * isHostOverrideEnabled are fixed at false, so get is false too. isAppReady simply mirrors
 * isDebug.
 */
package com.obraren.tool.utils;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/**
 * Build flags of the app: debug build, host override (debug only), global channel config.
 */
public class AppProvider {

    public static boolean isDebug() {
        // Reflects the installed build's manifest flag, not EnvConfig, so the two may differ.
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the channel is read from a global config instead of the package. */
    public static boolean isEnabled() {
        return false;
    }

    /** Whether a debug host override replaces the configured hosts. */
    public static boolean isHostOverrideEnabled() {
        return false;
    }

    /** The flag handed to NetworkParams.getBaseHost. */
    public static boolean get() {
        return isHostOverrideEnabled();
    }

    /** Whether the app reads the device id itself (debug builds). */
    public static boolean isAppReady() {
        return isDebug();
    }
}

/*
 * Provides two independent probes: a read of the global developer-options setting, and a
 * file-existence scan for su at fixed paths. The su result is cached in a static field.
 */
package com.rn.io.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.File;

/**
 * Risk probes: developer options switched on, and a su binary on the device.
 */
public class DeveloperOptionsChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};
    /**
     * False until checkRootAccess has run at least once.
     */
    private static volatile boolean rooted;

    public static boolean isDeveloperModeEnabled(Context context) {
        // The default 0 makes a missing setting count as off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /** Looks for a su binary; the answer is kept for {@link #isRooted()}. */
    public static boolean checkRootAccess() {
        boolean found = false;
        for (String path : SU_PATHS) {
            // Stops at the first path that exists, so the order of the paths only affects how long
            // the scan takes.
            if (new File(path).exists()) {
                found = true;
                break;
            }
        }
        // The result is stored before it is returned, so isRooted reflects the latest scan.
        rooted = found;
        return found;
    }

    public static boolean isRooted() {
        return rooted;
    }
}

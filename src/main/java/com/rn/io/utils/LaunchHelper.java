/*
 * Keeps a persistent launch counter in preferences and logs each launch through LaunchLogger.
 */
package com.rn.io.utils;

import android.app.Activity;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Launch hook: counts the launches that passed the privacy step.
 */
public class LaunchHelper {
    static final String LAUNCH_COUNT_KEY = "launch_count";

    public static void onLaunch(Activity activity) {
        // Reads and then writes the count, which grows by one per call. The log line reads it
        // again, so it shows the new value: 0 becomes "launch 1".
        PrefsUtils.putInt(LAUNCH_COUNT_KEY, getLaunchCount() + 1);
        // activity must be non-null, or getClass throws.
        LaunchLogger.log(activity.getClass().getSimpleName(), "launch " + getLaunchCount());
    }

    public static int getLaunchCount() {
        return PrefsUtils.getInt(LAUNCH_COUNT_KEY, 0);
    }
}

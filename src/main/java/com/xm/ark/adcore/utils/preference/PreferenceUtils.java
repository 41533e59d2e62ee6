/*
 * Keeps one process-wide SharedPreferences handle.
 */
package com.xm.ark.adcore.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the SDK's preference store once for the app.
 */
public final class PreferenceUtils {

    private static volatile SharedPreferences preferences;

    private PreferenceUtils() {
    }

    public static void init(Context context) {
        // Only the first call with a non-null context opens the store, and later calls do nothing.
        // Using the application context keeps the static field from holding an Activity.
        if (preferences == null && context != null) {
            preferences = context.getApplicationContext().getSharedPreferences("scene_sdk_preference", Context.MODE_PRIVATE);
        }
    }
}

/*
 * Stores one activity behind a WeakReference. prepare replaces it, and getLaunchActivity reads it
 * back.
 */
package com.rn.io.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps (weakly) the launch activity that the launch flow runs in.
 */
public class ActivityUtils {
    /**
     * Starts as an empty reference. Once the activity is garbage-collected, getLaunchActivity
     * returns null, so callers must check for null.
     */
    private static WeakReference<Activity> launchActivity = new WeakReference<>(null);

    public static void prepare(Activity activity) {
        launchActivity = new WeakReference<>(activity);
    }

    public static Activity getLaunchActivity() {
        return launchActivity.get();
    }
}

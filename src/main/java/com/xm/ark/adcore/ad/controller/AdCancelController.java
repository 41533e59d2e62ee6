/*
 * A lazily created singleton that writes three cancel-state values into a named SharePrefenceUtils
 * store. Each call overwrites all three, so the stored state always comes from a single call.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.obraren.step_obraren.StringLookup;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * Keeps the account-cancel (logout) state that the server reports, in the preferences that the logout
 * screen (LogoutHintActivity) reads: whether the account is being cancelled, whether it can still be
 * withdrawn (still "logging out"), and when the cancel was applied for.
 */
public class AdCancelController {

    /**
     * Volatile, together with the double null check, publishes the instance once and safely across
     * threads.
     */
    private static volatile AdCancelController instance;

    private final SharePrefenceUtils prefs;

    private AdCancelController(Context context) {
        // The application context is kept, so the singleton holds no activity.
        prefs = new SharePrefenceUtils(context.getApplicationContext(), StringLookup.lookup(""));
    }

    /**
     * The first caller's context creates the store; the context passed by later callers is
     * ignored.
     */
    public static AdCancelController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdCancelController.class) {
                if (instance == null) {
                    instance = new AdCancelController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each value goes to its own key. applyCancelTime is stored as given, with no unit conversion.
     */
    public void setCancelState(boolean isCancel, boolean canCancel, long applyCancelTime) {
        prefs.putBoolean(StringLookup.lookup(""), isCancel);
        prefs.putBoolean(StringLookup.lookup(""), canCancel);
        prefs.putLong(StringLookup.lookup(""), applyCancelTime);
    }
}

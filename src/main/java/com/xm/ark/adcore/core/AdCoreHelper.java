package com.xm.ark.adcore.core;

import android.content.Context;

/**
 * Opens the ad core's launch page (an ad tab's page) with its launch parameters.
 */
public class AdCoreHelper {
    public static void openLaunchPage(Context context, String params) {
        AdCoreContext.openLaunchPage(context, params);
    }
}

/*
 * Runs AdCoreContext's lightweight start for tests and swallows the IllegalStateException it ends
 * on. Callers can then rely on the setup it completed before that point.
 */
package com.xm.ark.adcore.core;

import android.app.Application;

/**
 * Starts the ad core as the app's start does. The start stops at ModuleService.init, whose
 * implementation class names are hidden strings (README); what it set up before stays.
 */
public final class CoreStart {

    private CoreStart() {
    }

    public static void lightweight(Application application, SceneAdParams params) {
        try {
            AdCoreContext.initLightweight(application, params);
        } catch (IllegalStateException stoppedOnHiddenNames) {
            // ModuleService.init (README: jobs stopped by hidden strings)
        }
    }
}

/*
 * Delegates to the platform's static Application.getProcessName, which needs no Context.
 */
package com.obraren.tool.utils;

import android.app.Application;

/**
 * The name of the process this code runs in.
 */
public class ActivityUtils2 {
    public static String getProcessName() {
        return Application.getProcessName();
    }
}

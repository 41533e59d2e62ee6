/*
 * Static holder for the Application: init must be called first, and getContext then returns its
 * application context; calling getContext before init throws IllegalStateException.
 */
package com.xm.ark.base;

import android.app.Application;
import android.content.Context;

import com.obraren.step_obraren.StringLookup;

/**
 * 用于设置application
 */
public class BaseApplicationProxy {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        if (sApplication == null) {
            IllegalStateException e = new IllegalStateException(StringLookup.lookup(""));
            throw e;
        }
        return sApplication.getApplicationContext();
    }
}

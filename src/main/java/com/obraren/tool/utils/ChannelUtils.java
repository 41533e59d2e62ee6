/*
 * Asks the PackageManager which package installed this app. Returns an empty string when no
 * installer is recorded or the package is unknown to it.
 */
package com.obraren.tool.utils;

import android.content.Context;

/**
 * Source of the install: the package that installed the app, or "" when unknown.
 */
public class ChannelUtils {
    public static String getSourceId(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer != null ? installer : "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}

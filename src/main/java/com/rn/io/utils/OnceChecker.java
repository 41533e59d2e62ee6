/*
 * Stores one boolean per key under a shared prefix. An unset key reads as first.
 */
package com.rn.io.utils;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Once-only flags: a key is "first" until it is marked done.
 */
public class OnceChecker {
    private static final String PREFIX = "once_";

    public static boolean isFirst(String key) {
        // The default is false, so a key that was never marked returns true.
        return !PrefsUtils.getBoolean(PREFIX + key, false);
    }

    public static void markDone(String key) {
        PrefsUtils.putBoolean(PREFIX + key, true);
    }
}

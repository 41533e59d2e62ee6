/*
 * Stores the time of each prompt per key and allows the next one once 24 hours have passed.
 */
package com.rn.io.utils;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Throttles permission prompts: a prompt under a key may be shown again only a day after the last
 * one.
 */
public class PermissionRequestLimiter {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    static final long INTERVAL_MS = 24L * 60 * 60 * 1000;
    private static final String PREFIX = "permission_requested_";

    public static boolean canRequest(String key) {
        long last = PrefsUtils.getLong(PREFIX + key, 0L);
        // A key that was never marked reads 0, so the difference is huge and the answer is true.
        // If the clock is moved back, the difference can turn negative and block the prompt.
        return System.currentTimeMillis() - last >= INTERVAL_MS;
    }

    public static void markRequested(String key) {
        PrefsUtils.putLong(PREFIX + key, System.currentTimeMillis());
    }
}

/*
 * Logs launch steps to logcat and keeps the latest true or false result for each step in an
 * ordered map.
 */
package com.rn.io.utils;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Log of the launch steps, and the result recorded for each step.
 */
public class LaunchLogger {
    private static final String TAG = "Launch";
    /**
     * Insertion-ordered, so getRecords lists steps in the order each was first recorded.
     */
    private static final Map<String, Boolean> RECORDS = new LinkedHashMap<>();

    public static void log(String step, String message) {
        Log.i(TAG, step + " " + message);
    }

    public static synchronized void record(String step, boolean result) {
        // Recording the same step again replaces its result but keeps its original position.
        RECORDS.put(step, result);
        Log.i(TAG, step + " -> " + result);
    }

    public static synchronized Map<String, Boolean> getRecords() {
        // Returns a copy taken under the lock, so callers can iterate it while new records arrive.
        return new LinkedHashMap<>(RECORDS);
    }
}

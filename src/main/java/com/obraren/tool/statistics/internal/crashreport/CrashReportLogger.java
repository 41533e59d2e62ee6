/*
 * Thin wrappers over android.util.Log: info and logInfo make the same call, and debug and warn
 * append the source's string form in parentheses. For example, debug("T", "saved", file) logs
 * "saved (file)". record only stores the throwable in a volatile field for getLastRecorded and
 * writes nothing to the log.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

/**
 * Log of the crash reporter; keeps the last throwable it recorded.
 */
public class CrashReportLogger {
    private static volatile Throwable lastRecorded;

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message, Object source) {
        Log.d(tag, message + " (" + source + ")");
    }

    public static void warn(String tag, String message, Object source) {
        Log.w(tag, message + " (" + source + ")");
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void record(Throwable throwable) {
        lastRecorded = throwable;
    }

    public static Throwable getLastRecorded() {
        return lastRecorded;
    }
}

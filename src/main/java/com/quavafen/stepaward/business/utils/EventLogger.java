/*
 * Thin static wrappers over android.util.Log at three levels.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * The app's debug log: a tag and a message, at debug, info or error level.
 */
public class EventLogger {
    /**
     * String.valueOf turns a null tag or message into the text null, so Log never gets a null
     * argument.
     */
    public static void log(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(String.valueOf(tag), String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(String.valueOf(tag), String.valueOf(message));
    }
}

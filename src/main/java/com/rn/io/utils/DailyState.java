/*
 * Marks the current day in preferences when refresh is called while the flag is enabled. The flag
 * check compares the stored day string with today's.
 */
package com.rn.io.utils;

import com.obraren.tool.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily activation flag: once enabled, refresh() marks today, and getTodayFlag() tells whether
 * today is marked.
 */
public class DailyState {
    private static final String DAY_KEY = "daily_state_day";
    private static volatile boolean enabled;

    public static String getToday() {
        // Formats as eight digits (yyyyMMdd) in the device's default time zone. Locale.US keeps
        // the digits ASCII, so the stored and compared strings match.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static boolean getTodayFlag() {
        // If no day is stored, the default empty string never equals today's date, so the answer
        // is false.
        return getToday().equals(PrefsUtils.getString(DAY_KEY, ""));
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void refresh() {
        // While disabled, refresh writes nothing, and any earlier mark stays in place.
        if (enabled) {
            PrefsUtils.putString(DAY_KEY, getToday());
        }
    }
}

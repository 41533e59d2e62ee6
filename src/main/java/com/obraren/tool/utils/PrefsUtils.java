/*
 * Each value type has its own SharedPreferences file, named by adding the type to FILE_NAME. As a
 * result, putInt and putString under the same key never collide. Reading a key with the wrong type
 * returns the default instead of throwing. Writes use apply, so they return before the file is
 * written.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's key-value store: one SharedPreferences file per value type, so a key names one value
 * of each type.
 */
public class PrefsUtils {
    private static final String FILE_NAME = "app_prefs_";

    private static SharedPreferences prefs(String type) {
        // Fetched on every call; the platform caches instances per name, so repeated lookups are
        // cheap.
        return Utils.getApp().getSharedPreferences(FILE_NAME + type, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs("boolean").getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs("boolean").edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs("int").getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs("int").edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return prefs("long").getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs("long").edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float def) {
        return prefs("float").getFloat(key, def);
    }

    /**
     * Despite its name, reads the float store with 0 as the default.
     */
    public static float getNumber(String key) {
        return getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        prefs("float").edit().putFloat(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string rather than null.
        return getString(key, "");
    }

    /** Whether any value (of any type) is stored under the key. */
    public static boolean contains(String key) {
        // Checks the five files in turn and stops at the first hit. For example, a key stored only
        // with putLong is found on the third check.
        for (String type : new String[]{"boolean", "int", "long", "float", "string"}) {
            if (prefs(type).contains(key)) {
                return true;
            }
        }
        return false;
    }

    public static String getString(String key, String def) {
        return prefs("string").getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs("string").edit().putString(key, value).apply();
    }
}

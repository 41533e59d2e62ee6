/*
 * Persists the main screen's state in its own private preferences file. It keeps the last tab-list
 * JSON and a pop-up flag with a count. Each getter has a default, so a fresh install reads an
 * empty cache, false and 0.
 */
package com.quavafen.stepaward.module.main.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local cache of the main screen: the last tab list (JSON) and the pop-up info.
 */
public class MainCacheDataModel {
    private static final String FILE_NAME = "main_cache";
    private static final String KEY_TABS = "tabs";
    private static final String KEY_POP_UPS = "pop_ups";
    private static final String KEY_POP_UPS_NUM = "pop_ups_num";

    private final SharedPreferences prefs;

    public MainCacheDataModel(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getTabCache() {
        // Returns an empty string, not null, when nothing has been saved, so callers should treat
        // an empty string as meaning no cache.
        return prefs.getString(KEY_TABS, "");
    }

    public void saveTabCache(String json) {
        prefs.edit().putString(KEY_TABS, json).apply();
    }

    public void savePopUpsInfo(boolean popUps, int num) {
        // Both values go into one editor, so they are written together; apply persists them
        // asynchronously.
        prefs.edit().putBoolean(KEY_POP_UPS, popUps).putInt(KEY_POP_UPS_NUM, num).apply();
    }

    public boolean isPopUps() {
        return prefs.getBoolean(KEY_POP_UPS, false);
    }

    public int getPopUpsNum() {
        return prefs.getInt(KEY_POP_UPS_NUM, 0);
    }
}

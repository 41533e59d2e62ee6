/*
 * Stores the widget's settings in a single lazily created SharePrefenceUtils store. It keeps two
 * kinds of data: boolean flags such as enabled, hidden, pinned, prompt and guide-shown, and day
 * stamps that the "today" checks compare against the current day. WidgetGuideDialog writes the
 * guide-shown flag here when its checkbox is ticked.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Calendar;

class WidgetSpUtil {

    private SharePrefenceUtils prefs;

    private WidgetSpUtil(Context context) {
        this.prefs = new SharePrefenceUtils(context, StringLookup.lookup(""));
    }

    private static WidgetSpUtil instance;

    /**
     * This method is not synchronized. The context of the first caller builds the store, and
     * contexts passed in later calls are ignored.
     */
    public static WidgetSpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetSpUtil(context);
        }
        return instance;
    }

    boolean isCheckedToday() {
        // DAY_OF_YEAR runs from 1 to 366. For example, markCheckedToday on day 45 stores 45, so
        // this method returns true for the rest of that day and false from day 46 onward.
        int todayDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringLookup.lookup("")) == todayDate;
    }

    boolean isShownToday() {
        int todayDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringLookup.lookup("")) == todayDate;
    }

    void setWidgetEnabled(boolean enabled) {
        prefs.putBoolean(StringLookup.lookup(""), enabled);
    }

    void setWidgetHidden(boolean hidden) {
        prefs.putBoolean(StringLookup.lookup(""), hidden);
    }

    /**
     * Writes false rather than removing the key, so later reads see false instead of their default
     * value.
     */
    void clearWidgetFlag() {
        prefs.putBoolean(StringLookup.lookup(""), false);
    }

    void markShownToday() {
        int todayDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringLookup.lookup(""), todayDate);
    }

    boolean isWidgetEnabled() {
        return prefs.getBoolean(StringLookup.lookup(""), false);
    }

    boolean isWidgetPromptEnabled() {
        // Unlike the other boolean flags, this one defaults to true, so the prompt stays enabled
        // until false is written.
        return prefs.getBoolean(StringLookup.lookup(""), true);
    }

    void markCheckedToday() {
        int todayDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringLookup.lookup(""), todayDate);
    }

    void setWidgetPromptEnabled() {
        prefs.putBoolean(StringLookup.lookup(""), true);
    }

    void setGuideShown() {
        prefs.putBoolean(StringLookup.lookup(""), true);
    }

    boolean isGuideShown() {
        return prefs.getBoolean(StringLookup.lookup(""), false);
    }

    boolean isWidgetPinned() {
        return prefs.getBoolean(StringLookup.lookup(""), false);
    }
}

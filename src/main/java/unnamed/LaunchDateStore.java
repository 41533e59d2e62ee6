/*
 * Stores the first-launch day string in the private "sensors_session" preference file. prefs()
 * also opens that file for the other tracking stores. get returns null until set has run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.base.BaseApplicationProxy;

/**
 * 首次启动日期（埋点的首日标记）
 */
public class LaunchDateStore {

    static final String PREFS = "sensors_session";
    private static final String KEY = "first_launch_day";

    static SharedPreferences prefs() {
        return BaseApplicationProxy.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String get() {
        return prefs().getString(KEY, null);
    }

    public void set(String day) {
        // apply writes to disk in the background.
        prefs().edit().putString(KEY, day).apply();
    }
}

/*
 * Wraps one SharedPreferences file together with a single Editor created when it is opened, so
 * reads go straight to stored values while puts pile up in that editor until commit or applyAsync
 * writes them. Instances come only from open or its two convenience variants. Each getter falls
 * back to its default and each put does nothing when the matching field is null.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.BackgroundExecutor;

import com.obraren.step_obraren.StringLookup;

/**
 *
 * SharedPreferences 帮助类
 * putXXX，完成后需要手动执行commit或applyAsync方法
 * applyAsync方法在后台线程提交数据
 */
public final class PrefsHelper {

    /**
     * Source for all getters; set once in open.
     */
    private SharedPreferences prefs;

    /**
     * Shared by every put on this helper, so one commit writes all changes staged since the last
     * one.
     */
    private SharedPreferences.Editor editor;

    private PrefsHelper() {

    }

    /**
     * 异步执行提交
     */
    private static void commitAsync(final SharedPreferences.Editor editor) {
        // Runs the blocking commit on BackgroundExecutor so the caller is not held up by the disk
        // write; its boolean result is dropped.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    /**
     * 直接打开，失败时返回null
     */
    public static PrefsHelper open(Context context, String name, int mode) {
        // A null context skips opening entirely and yields null.
        if (context != null) {
            // Any exception from getSharedPreferences or edit is swallowed, so callers must
            // null-check the result.
            try {
                PrefsHelper helper = new PrefsHelper();
                helper.prefs = context.getSharedPreferences(name, mode);
                helper.editor = helper.prefs.edit();
                return helper;
            } catch (Exception e) {
                // 打开失败时返回null
            }
        }
        return null;
    }

    public static PrefsHelper getDefault(Context context) {
        // Opens a private-mode file whose name comes from StringLookup.
        return open(context, StringLookup.decode(""), Context.MODE_PRIVATE);
    }

    public static PrefsHelper getAppPrefs(Context context) {
        return open(context, StringLookup.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Synchronous write; returns the editor's commit result, or false with no editor.
     */
    public boolean commit() {
        boolean result = false;
        if (editor != null) {
            result = editor.commit();
        }

        return result;
    }

    public String getString(String key, String defValue) {
        if (prefs != null) {
            return prefs.getString(key, defValue);
        }

        return defValue;
    }

    /**
     * Staged only; getters do not see it until commit or applyAsync runs.
     */
    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    public int getInt(String key, int defValue) {
        if (prefs != null) {
            return prefs.getInt(key, defValue);
        }

        return defValue;
    }

    /**
     * Returns at once and reports no outcome; use commit when success matters.
     */
    public void applyAsync() {
        if (editor != null) {
            commitAsync(editor);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (prefs != null) {
            return prefs.getBoolean(key, defValue);
        }

        return defValue;
    }

    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

}

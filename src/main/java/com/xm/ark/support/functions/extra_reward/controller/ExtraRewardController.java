/*
 * Decides whether the reward dialog opens by itself after a video, keeping one last-shown time per
 * key in shared preferences. needShowPlayEndDialog reads the time stored under the module name.
 * recordLastAutoShowRewardDialogTime writes it under the given source type, so the two strings
 * must match for the once-a-day limit to apply.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.base.beans.AdModuleExcitationBean;

import java.util.Calendar;

/**
 * 视频播放结束后是否自动弹出奖励弹窗：模块还有可领奖励，且该模块今天还没自动弹过
 */
public class ExtraRewardController {

    private static final String PREFS_NAME = "extra_reward";
    private static final String KEY_LAST_AUTO_SHOW = "last_auto_show_";

    private static volatile ExtraRewardController instance;

    private final SharedPreferences prefs;

    private ExtraRewardController(Context context) {
        // Stores the application context, so the singleton holds no activity. The context passed
        // on later getIns calls is ignored.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ExtraRewardController getIns(Context context) {
        if (instance == null) {
            synchronized (ExtraRewardController.class) {
                if (instance == null) {
                    instance = new ExtraRewardController(context);
                }
            }
        }
        return instance;
    }

    public boolean needShowPlayEndDialog(AdModuleExcitationBean bean) {
        if (bean == null || bean.getUsableAwardCount() <= 0) {
            return false;
        }
        String key = KEY_LAST_AUTO_SHOW + bean.getModuleName();
        // No saved time means the dialog was never shown, so it shows. Otherwise the calendar days
        // are compared. For example, saved at 23:50 and checked at 00:10 the next day gives
        // different days, so it shows again.
        return !prefs.contains(key) || !isSameDay(prefs.getLong(key, 0L), System.currentTimeMillis());
    }

    private static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Compares calendar days in the device's default time zone, not 24-hour spans.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public void recordLastAutoShowRewardDialogTime(String sourceType) {
        prefs.edit().putLong(KEY_LAST_AUTO_SHOW + sourceType, System.currentTimeMillis()).apply();
    }
}

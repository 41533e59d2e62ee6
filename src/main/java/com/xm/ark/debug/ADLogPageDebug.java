/*
 * Builds a debug page of on/off switches, one per log category, and stores the chosen categories
 * in SPUtils preferences as a set of LogConfigE names. getEnabledLogConfigs reads that set back
 * into enum values, and seeds it with USER_TAG, AD_LOAD and AD_SOURCE when no set is stored yet.
 * Each switch takes its starting state from LogManagement. Toggling a switch first rewrites the
 * stored set, then re-reads it and passes the result to LogManagement.initEnableLog, so the
 * preferences and the live logger change in that order. showLogPage puts fifteen switches into a
 * DebugModel and shows it through the DebugToolUtils manager.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugToolUtils;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ADLogPageDebug {


    /**
     * Preferences file and key that hold the enabled category names; getEnabledLogConfigs and each
     * switch's onChangeValue both read and write this same pair, so they must stay in step.
     */
    private static final String prefsFileName = StringLookup.decode("");
    private static final String prefsKey = StringLookup.decode("");



    /**
     * The instance keeps no state; the whole page is built in showLogPage.
     */
    public ADLogPageDebug(Activity activity) {

    }



    /**
     * 获取用户开启的日志Config
     */
    public static LogConfigE[] getEnabledLogConfigs() {
        // Null is the default so that a missing key can be told apart from a stored empty set:
        // only a missing key triggers seeding, and a user who turns every switch off keeps an
        // empty set.
        Set<String> stringSet = SPUtils.getInstance(prefsFileName).getStringSet(prefsKey, null);
        if (stringSet == null) {
            stringSet = new HashSet<>();
            stringSet.add(LogConfigE.USER_TAG.name());
            stringSet.add(LogConfigE.AD_LOAD.name());
            stringSet.add(LogConfigE.AD_SOURCE.name());

            // The true flag makes SPUtils commit synchronously, so the seed is on disk before the
            // method goes on.
            SPUtils.getInstance(prefsFileName).put(prefsKey, stringSet, true);
        }

        List<LogConfigE> configs = new ArrayList<>();
        for (String s : stringSet) {
            LogConfigE config = null;
            // A stored name that matches no constant makes valueOf throw IllegalArgumentException;
            // it is dropped, so the array can be shorter than the stored set.
            try {
                config = LogConfigE.valueOf(s);
            } catch (IllegalArgumentException ignore) {

            }

            if (config != null) {
                configs.add(config);
            }
        }
        // Element order follows HashSet iteration, not enum declaration order.
        LogConfigE[] logConfigs = configs.toArray(new LogConfigE[0]);

        return logConfigs;
    }

    /**
     * Wraps one category in a switch item that is always clickable; the handlers capture
     * logConfigE.
     */
    private DebugModelItem createLogItem(final LogConfigE logConfigE) {
        DebugModelItem item = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean canClick() {
                        return true;
                    }

                    @Override
                    public boolean defaultValue() {
                        // The starting state comes from LogManagement's live flag for the
                        // category's getValue(), not from the stored set.
                        return !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
                    }

                    @Override
                    public void onChangeValue(Context context, boolean value) {
                        Set<String> set = SPUtils.getInstance(prefsFileName).getStringSet(prefsKey, null);
                        if (set == null) {
                            set = new HashSet<>();
                        }
                        // Edits a fresh copy, because SharedPreferences does not allow the
                        // returned set instance to be changed in place.
                        set = new HashSet<>(set);
                        //开
                        if (value) {
                            set.add(logConfigE.name());
                        } else {
                            set.remove(logConfigE.name());
                        }

                        // Committed synchronously so the next line reads the new set. Example: if
                        // USER_TAG, AD_LOAD and AD_SOURCE are stored and AD_LOAD is switched off,
                        // initEnableLog receives exactly USER_TAG and AD_SOURCE.
                        SPUtils.getInstance(prefsFileName).put(prefsKey, set, true);

                        LogManagement.getInstance().initEnableLog(getEnabledLogConfigs());
                    }

                    @Override
                    public String showTitle() {
                        // The title has two lines: the constant name, then its description.
                        return logConfigE.name() + "\n" + logConfigE.getDesc();
                    }
                });
        return item;
    }


    /**
     * The order of the appendItem calls is the order of the switches on the page.
     */
    void showLogPage() {
        DebugToolUtils.getManager(Utils.getApp())
                .setDebugModel(DebugModel.newDebugModel(Utils.getApp(),
                        StringLookup.decode(""))
                        .appendItem(createLogItem(LogConfigE.USER_TAG))
                        .appendItem(createLogItem(LogConfigE.AD_LOAD))
                        .appendItem(createLogItem(LogConfigE.HIGH_ECPM))
                        .appendItem(createLogItem(LogConfigE.AD_SOURCE))
                        .appendItem(createLogItem(LogConfigE.NET_REQUEST))
                        .appendItem(createLogItem(LogConfigE.AD_STATIST_LOG))
                        .appendItem(createLogItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                        .appendItem(createLogItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                        .appendItem(createLogItem(LogConfigE.INNER_SENSORS_DATA))
                        .appendItem(createLogItem(LogConfigE.WIND_CONTROL))
                        .appendItem(createLogItem(LogConfigE.PUSH))
                        .appendItem(createLogItem(LogConfigE.BEHAVIOR))
                        .appendItem(createLogItem(LogConfigE.AD_LOADER_INTERCEPT))
                        .appendItem(createLogItem(LogConfigE.AD_CACHE_NOTIFY))
                        .appendItem(createLogItem(LogConfigE.AD_CACHE_POOL))).show();
    }
}

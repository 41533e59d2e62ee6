/*
 * Keeps one process-wide set of activity names that callers register, and checks names against it,
 * building a message from a string resource for any name not found. getInstance creates the single
 * instance on first use; register adds to the set and verifyActivity reads it, so a name counts as
 * registered only after register has been called with exactly the same string.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

/**
 * 活动注册表，用于管理和验证应用中的活动
 * 特点：
 * 1. 单例模式实现
 * 2. 显式注册机制
 */
class ActivityRegistry {
    /**
     * Names are stored exactly as given; being a HashSet, registering the same name twice keeps
     * one entry.
     */
    private final Set<String> activities;
    private static ActivityRegistry instance;

    /**
     * 获取 ActivityRegistry 的单例实例
     */
    static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    private ActivityRegistry() {
        activities = new HashSet<>();
    }

    /**
     * 检查活动是否已注册
     *
     * @param activityName 活动名称
     * @return 如果活动已注册返回 true，否则返回 false
     */
    private boolean isRegistered(String activityName) {
        // Null or empty names count as unregistered without touching the set, so even a null that
        // register added is never reported as registered.
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        return activities.contains(activityName);
    }

    /**
     * 调试日志入口，当前不做任何输出
     * 
     * @param message 日志消息
     */
    private void logDebug(String message) {
    }

    /**
     * 注册新的活动
     *
     * @param activityName 活动名称
     */
    void register(String activityName) {
        activities.add(activityName);
    }

    /**
     * 验证活动是否已注册
     * 如果未注册，生成提示信息并交给 logDebug
     *
     * @param activityName 要验证的活动名称
     */
    void verifyActivity(String activityName) {
        Context application = BaseApplicationProxy.getContext();
        if (!isRegistered(activityName)) {
            logDebug(application.getResources().getString(R.string.activity_show_invalid_activity,activityName));
        }
    }
}

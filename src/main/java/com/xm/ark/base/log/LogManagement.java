/*
 * Singleton holding the set of enabled category values.
 */
package com.xm.ark.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * 按分类开关 SDK 日志
 */
public class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private final Set<Integer> enabled = new HashSet<>();

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces rather than merges the set, and a null array disables all categories.
     */
    public synchronized void initEnableLog(LogConfigE[] configs) {
        enabled.clear();
        if (configs != null) {
            for (LogConfigE config : configs) {
                if (config != null) {
                    enabled.add(config.getValue());
                }
            }
        }
    }

    public synchronized boolean isDisEnable(int value) {
        // For example, after initEnableLog([AD_LOAD]), isDisEnable(2) is false and isDisEnable(5)
        // is true.
        return !enabled.contains(value);
    }
}

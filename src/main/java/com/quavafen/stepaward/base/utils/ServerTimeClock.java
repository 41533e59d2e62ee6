/*
 * Lazily created singleton that gives the current time in milliseconds. It returns the device wall
 * clock until synced is true, and after that offset plus SystemClock.elapsedRealtime.
 */
package com.quavafen.stepaward.base.utils;

import android.os.SystemClock;

/**
 * 服务器时间基准
 * 尚未同步时使用系统时间
 */
public class ServerTimeClock {

    private long offset;

    private boolean synced;

    private ServerTimeClock() {
    }

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile ServerTimeClock instance;

    public static ServerTimeClock getInstance() {

        if (instance == null) {
            synchronized (ServerTimeClock.class) {
                if (instance == null) {
                    instance = new ServerTimeClock();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so offset and synced are read as one consistent pair.
     */
    public synchronized long getCurrentTimeMillis() {
        // 尚未初始化，直接使用系统时间
        if (!synced) {
            return System.currentTimeMillis();
        }
        // 已经初始化，使用服务基准时间
        return offset + SystemClock.elapsedRealtime();
    }

}

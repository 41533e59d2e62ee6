/*
 * Log categories, each with a fixed int that LogManagement stores to switch the category on, and a
 * readable description.
 */
package com.xm.ark.base.log;

/**
 * SDK 日志分类
 */
public enum LogConfigE {
    USER_TAG(1, "user"),
    AD_LOAD(2, "ad load"),
    HIGH_ECPM(3, "high ecpm"),
    AD_SOURCE(4, "ad source"),
    NET_REQUEST(5, "net request"),
    AD_STATIST_LOG(6, "ad statistics"),
    AD_STAT_UPLOAD_TAG(7, "ad statistics upload"),
    RECORD_AD_SHOW_COUNT(8, "ad show count"),
    INNER_SENSORS_DATA(9, "inner sensors data"),
    WIND_CONTROL(10, "wind control"),
    PUSH(11, "push"),
    BEHAVIOR(12, "behavior"),
    AD_LOADER_INTERCEPT(13, "ad loader intercept"),
    AD_CACHE_NOTIFY(14, "ad cache notify"),
    AD_CACHE_POOL(15, "ad cache pool");

    /**
     * Stored and compared by value, not by ordinal: USER_TAG has ordinal 0 but value 1, so
     * reordering the constants keeps existing switches intact.
     */
    private final int value;
    private final String desc;

    LogConfigE(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}

/*
 * Null is stored as an empty string, so getChannel never returns null. The field is volatile, so a
 * new value is visible to other threads.
 */
package com.obraren.tool.statistics;

/**
 * The channel that analytics events carry.
 */
public class StatisticsHelper {
    private static volatile String channel = "";

    public static void setChannel(String value) {
        channel = value != null ? value : "";
    }

    public static String getChannel() {
        return channel;
    }
}

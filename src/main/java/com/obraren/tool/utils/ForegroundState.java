/*
 * A volatile flag, so a value set on one thread is seen by readers on others; it is false until
 * set.
 */
package com.obraren.tool.utils;

/**
 * Whether the app has a visible activity.
 */
public class ForegroundState {
    private static volatile boolean foreground;

    public static void setForeground(boolean value) {
        foreground = value;
    }

    public static boolean isForeground() {
        return foreground;
    }
}

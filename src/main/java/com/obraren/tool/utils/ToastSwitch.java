/*
 * Holds one process-wide flag that starts as on; it is volatile, so a read on any thread sees the
 * latest write.
 */
package com.obraren.tool.utils;

/**
 * The global switch of the app's custom toasts (ToastUtils2 shows nothing while it is off).
 */
public class ToastSwitch {
    private static volatile boolean on = true;

    public static boolean isOn() {
        return on;
    }
}

// Stand-in for cn.shuzilm.core.Main (ShuMeng device-id SDK, not served). The SDK's device service is not
// on this machine: it keeps the app key and the settings it is given, and answers every query on the main
// looper with no id (null), as the SDK does where its service is unavailable.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class Main {

    private static String sAppKey;
    private static final Map<String, String> sConfig = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void setConfig(String key, String value) {
        synchronized (sConfig) {
            sConfig.put(key, value);
        }
    }

    public static void getQueryID(Context context, String channel, String message, int mode, Listener listener) {
        answer(listener);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        answer(listener);
    }

    private static void answer(final Listener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(null));
    }
}

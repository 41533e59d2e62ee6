/*
 * Runs the su scan through MainThreadHelper.execute, then posts the inverted result to the main
 * thread for the callback.
 */
package com.rn.io.utils;

import com.obraren.tool.utils.MainThreadHelper;

/**
 * Hands the device risk check's answer (true: the device looks safe) to a callback on the main
 * thread, after the probe has run off it.
 */
public class UiCallbackHelper {

    public interface BooleanConsumer {
        void accept(boolean success);
    }

    public static void notifyDelayed(BooleanConsumer callback) {
        MainThreadHelper.execute(() -> {
            // true means no su binary was found. The scan also updates DeveloperOptionsChecker's
            // cached result.
            boolean safe = !DeveloperOptionsChecker.checkRootAccess();
            MainThreadHelper.runOnMainThread(() -> callback.accept(safe));
        });
    }
}

/*
 * Adapts a one-argument Kotlin function to LaunchAdActivity by forwarding each invoke argument,
 * cast to Boolean, to onAdResult.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function1;

public final class LaunchAdResultCallback implements Function1 {
    public final LaunchAdActivity activity;

    public LaunchAdResultCallback(LaunchAdActivity launchAdActivity) {
        this.activity = launchAdActivity;
    }

    @Override
    public final Object invoke(Object bool) {
        // A non-Boolean argument throws ClassCastException; null passes through as a null Boolean.
        this.activity.onAdResult((Boolean) bool);
        return null;
    }
}

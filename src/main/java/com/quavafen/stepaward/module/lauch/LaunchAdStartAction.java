/*
 * Stateless, shared no-argument callback that calls LaunchAdActivity's static access$5700 hook on
 * each invoke and returns null.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function0;

public final class LaunchAdStartAction implements Function0 {
    public static final LaunchAdStartAction INSTANCE = new LaunchAdStartAction();

    private LaunchAdStartAction() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.access$5700();
        return null;
    }
}

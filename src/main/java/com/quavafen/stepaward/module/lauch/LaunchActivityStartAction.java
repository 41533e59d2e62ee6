/*
 * Stateless, shared no-argument callback that calls LaunchActivity's static access$6000 hook each
 * time it is invoked and returns null.
 */
package com.quavafen.stepaward.module.lauch;

import kotlin.jvm.functions.Function0;

public final class LaunchActivityStartAction implements Function0 {
    public static final LaunchActivityStartAction INSTANCE = new LaunchActivityStartAction();

    private LaunchActivityStartAction() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.access$6000();
        return null;
    }
}

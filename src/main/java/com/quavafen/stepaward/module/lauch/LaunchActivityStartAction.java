package com.quavafen.stepaward.module.lauch;

import unnamed.Callback2;

public final class LaunchActivityStartAction implements Callback2 {
    public static final LaunchActivityStartAction INSTANCE = new LaunchActivityStartAction();

    private LaunchActivityStartAction() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.access$6000();
        return null;
    }
}

package com.quavafen.stepaward.module.lauch;

import unnamed.Callback2;

public final class LaunchAdStartAction implements Callback2 {
    public static final LaunchAdStartAction INSTANCE = new LaunchAdStartAction();

    private LaunchAdStartAction() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.access$5700();
        return null;
    }
}

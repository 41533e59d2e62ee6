package com.quavafen.stepaward.module.lauch;

import unnamed.BooleanCallback;

public final class LaunchAdResultCallback implements BooleanCallback {
    public final LaunchAdActivity activity;

    public LaunchAdResultCallback(LaunchAdActivity launchAdActivity) {
        this.activity = launchAdActivity;
    }

    @Override
    public final Object invoke(Object bool) {
        this.activity.onAdResult((Boolean) bool);
        return null;
    }
}

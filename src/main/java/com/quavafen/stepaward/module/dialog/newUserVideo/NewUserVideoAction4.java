/*
 * Wraps a NewUserVideoRewardDialog as a Kotlin no-argument callback; each invoke forwards to the
 * dialog's onVideoFinished and returns null, producing no value.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import kotlin.jvm.functions.Function0;

public final class NewUserVideoAction4 implements Function0 {
    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoAction4(NewUserVideoRewardDialog newUserVideoRewardDialog) {
        this.dialog = newUserVideoRewardDialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.onVideoFinished();
        return null;
    }
}

/*
 * Wraps a SignAwardDialogActivity as a Kotlin no-argument callback; each invoke forwards to its
 * handleCloseAction and returns null, producing no value.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import kotlin.jvm.functions.Function0;

public final class SignAwardCloseAction implements Function0 {
    public final SignAwardDialogActivity activity;

    public SignAwardCloseAction(SignAwardDialogActivity signAwardDialogActivity) {
        this.activity = signAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleCloseAction();
        return null;
    }
}

/*
 * Wraps a SignAwardDialogActivity as a Kotlin no-argument callback; each invoke forwards to its
 * handleFinishAction and returns null, producing no value.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import kotlin.jvm.functions.Function0;

public final class SignAwardFinishAction implements Function0 {
    public final SignAwardDialogActivity activity;

    public SignAwardFinishAction(SignAwardDialogActivity signAwardDialogActivity) {
        this.activity = signAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleFinishAction();
        return null;
    }
}

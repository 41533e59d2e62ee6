/*
 * Wraps a SignInResultDialogActivity as a Kotlin no-argument callback; each invoke forwards to its
 * handleCloseAction and returns null, producing no value.
 */
package com.quavafen.stepaward.module.dialog.sign;

import kotlin.jvm.functions.Function0;

public final class SignInResultCloseAction implements Function0 {
    public final SignInResultDialogActivity activity;

    public SignInResultCloseAction(SignInResultDialogActivity signInResultDialogActivity) {
        this.activity = signInResultDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleCloseAction();
        return null;
    }
}

/*
 * Wraps a SignInResultDialogActivity as a Kotlin no-argument callback; each invoke calls its
 * handleResultAction and returns null, producing no value.
 */
package com.quavafen.stepaward.module.dialog.sign;

import kotlin.jvm.functions.Function0;

public final class SignInResultAction implements Function0 {
    public final SignInResultDialogActivity activity;

    public SignInResultAction(SignInResultDialogActivity signInResultDialogActivity) {
        this.activity = signInResultDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleResultAction();
        return null;
    }
}

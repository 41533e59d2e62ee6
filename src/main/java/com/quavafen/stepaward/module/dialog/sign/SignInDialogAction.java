/*
 * Wraps a SignInDialogActivity as a Kotlin no-argument callback; each invoke calls its
 * handleSignInAction and returns null, producing no value.
 */
package com.quavafen.stepaward.module.dialog.sign;

import kotlin.jvm.functions.Function0;

public final class SignInDialogAction implements Function0 {
    public final SignInDialogActivity activity;

    public SignInDialogAction(SignInDialogActivity signInDialogActivity) {
        this.activity = signInDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleSignInAction();
        return null;
    }
}

package com.quavafen.stepaward.module.dialog.sign;

import unnamed.Callback2;

public final class SignInResultAction implements Callback2 {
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

package com.quavafen.stepaward.module.dialog.sign;

import unnamed.Callback2;

public final class SignInResultCloseAction implements Callback2 {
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

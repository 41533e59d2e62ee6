package com.quavafen.stepaward.module.dialog.sign;

import unnamed.Callback2;

public final class SignInDialogAction implements Callback2 {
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

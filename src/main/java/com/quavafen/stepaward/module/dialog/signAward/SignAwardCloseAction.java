package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.Callback2;

public final class SignAwardCloseAction implements Callback2 {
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

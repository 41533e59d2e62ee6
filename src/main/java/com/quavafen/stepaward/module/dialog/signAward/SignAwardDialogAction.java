package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.Callback2;

public final class SignAwardDialogAction implements Callback2 {
    public final SignAwardDialogActivity activity;

    public SignAwardDialogAction(SignAwardDialogActivity signAwardDialogActivity) {
        this.activity = signAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleDialogAction();
        return null;
    }
}

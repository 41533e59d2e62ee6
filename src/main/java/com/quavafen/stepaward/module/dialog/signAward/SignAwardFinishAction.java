package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.Callback2;

public final class SignAwardFinishAction implements Callback2 {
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

package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.Callback2;

public final class SignAwardRefreshAction implements Callback2 {
    public final SignAwardDialogActivity activity;

    public SignAwardRefreshAction(SignAwardDialogActivity signAwardDialogActivity) {
        this.activity = signAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.handleRefreshAction();
        return null;
    }
}

package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.BooleanCallback;

public final class NewUserVideoStringAction implements BooleanCallback {
    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoStringAction(NewUserVideoRewardDialog newUserVideoRewardDialog) {
        this.dialog = newUserVideoRewardDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        this.dialog.onAdFailed((String) obj);
        return null;
    }
}

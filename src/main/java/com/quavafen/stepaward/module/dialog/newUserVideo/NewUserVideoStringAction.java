/*
 * Wraps a NewUserVideoRewardDialog as a one-argument Kotlin callback: invoke casts its argument to
 * String for onAdFailed, so a non-String argument throws ClassCastException.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import kotlin.jvm.functions.Function1;

public final class NewUserVideoStringAction implements Function1 {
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

/*
 * Callbacks through which SignAwardPresenter delivers parsed sign-in ad data with the caller's
 * flag, or a double-award readiness signal.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import com.quavafen.stepaward.base.activity.BaseActivityView;
import com.xm.ark.base.beans.sign.SignInShowAdBean;

public interface SignAwardView extends BaseActivityView {
    void onSignInAdLoaded(SignInShowAdBean signInShowAdBean, boolean z);

    void onDoubleAwardReady();
}

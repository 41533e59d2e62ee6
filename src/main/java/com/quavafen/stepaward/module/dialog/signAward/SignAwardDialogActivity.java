/*
 * Runs the sign award dialog around a SignAwardPresenter, which loads the double award info and
 * the sign-in ad and answers through SignAwardView. Clicks and the refresh at startup go through
 * small action objects that hold this activity.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quavafen.stepaward.R;
import com.xm.ark.base.beans.sign.SignInShowAdBean;

/**
 * The sign award dialog: asks for the double award, shows its button when it is ready, and on
 * doubling or closing asks whether a sign-in ad goes with it before it finishes.
 */
public class SignAwardDialogActivity extends Activity implements SignAwardView {
    private SignAwardPresenter presenter;
    private View doubleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog_sign_award);
        // The presenter is built before the refresh action runs at the end of onCreate, because
        // handleRefreshAction calls into it.
        presenter = new SignAwardPresenter(this, this);
        doubleButton = findViewById(R.id.a_sign_award_double);
        SignAwardDialogAction dialogAction = new SignAwardDialogAction(this);
        SignAwardCloseAction closeAction = new SignAwardCloseAction(this);
        doubleButton.setOnClickListener(v -> dialogAction.invoke());
        findViewById(R.id.a_sign_award_close).setOnClickListener(v -> closeAction.invoke());
        new SignAwardRefreshAction(this).invoke();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    public void handleRefreshAction() {
        presenter.loadDoubleAwardInfo();
    }

    public void handleDialogAction() {
        presenter.loadSignAd(true);
    }

    /**
     * Doubling and closing take the same ad path and differ only in the flag passed to loadSignAd.
     */
    public void handleCloseAction() {
        presenter.loadSignAd(false);
    }

    public void handleFinishAction() {
        finish();
    }

    @Override
    public void onDoubleAwardReady() {
        doubleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSignInAdLoaded(SignInShowAdBean signInShowAdBean, boolean z) {
        new SignAwardFinishAction(this).invoke();
    }
}

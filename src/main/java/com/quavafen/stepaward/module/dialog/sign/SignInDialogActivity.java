/*
 * Shows the sign-in dialog layout and routes its button through SignInDialogAction.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavafen.stepaward.R;

/**
 * The sign-in dialog: signing in opens its result.
 */
public class SignInDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog_sign_in);
        SignInDialogAction action = new SignInDialogAction(this);
        findViewById(R.id.a_sign_in_button).setOnClickListener(v -> action.invoke());
    }

    /**
     * Finishing right after starting the result removes this dialog from the back stack, so
     * pressing back on the result does not return to it.
     */
    public void handleSignInAction() {
        startActivity(new Intent(this, SignInResultDialogActivity.class));
        finish();
    }
}

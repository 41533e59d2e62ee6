/*
 * Shows the sign-in result layout with a claim button and a close button, each routed through its
 * own action object that holds this activity.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.signAward.SignAwardDialogActivity;

/**
 * The sign-in result: claiming it opens the sign award dialog, closing leaves.
 */
public class SignInResultDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog_sign_in_result);
        SignInResultAction resultAction = new SignInResultAction(this);
        SignInResultCloseAction closeAction = new SignInResultCloseAction(this);
        findViewById(R.id.a_sign_in_result_button).setOnClickListener(v -> resultAction.invoke());
        findViewById(R.id.a_sign_in_result_close).setOnClickListener(v -> closeAction.invoke());
    }

    /**
     * Starts the sign award dialog and finishes, so pressing back on that dialog skips this
     * result.
     */
    public void handleResultAction() {
        startActivity(new Intent(this, SignAwardDialogActivity.class));
        finish();
    }

    /**
     * Closing only finishes; nothing else is opened.
     */
    public void handleCloseAction() {
        finish();
    }
}

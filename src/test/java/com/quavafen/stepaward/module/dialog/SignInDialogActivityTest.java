/*
 * Clicks the sign-in button of a freshly set-up SignInDialogActivity and checks that the click
 * both starts SignInResultDialogActivity and finishes the dialog.
 */
package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.dialog.sign.SignInResultDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in dialog: signing in opens its result dialog and leaves. */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogActivityTest {

    @Test
    public void signingInOpensTheResult() {
        SignInDialogActivity activity = Robolectric.buildActivity(SignInDialogActivity.class).setup().get();
        activity.findViewById(R.id.a_sign_in_button).performClick();
        // The intent is read from the activity's own shadow, since the activity starts the result
        // screen itself; if the click started nothing, next is null and the following line throws
        // a NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInResultDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

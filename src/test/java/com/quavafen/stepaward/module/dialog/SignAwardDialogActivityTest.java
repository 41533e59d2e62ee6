/*
 * Builds the sign award dialog activity, checks that its double button starts gone, then invokes
 * SignAwardFinishAction on it and expects the activity to be finishing.
 */
package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.signAward.SignAwardDialogActivity;
import com.quavafen.stepaward.module.dialog.signAward.SignAwardFinishAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign award dialog opens with its double button hidden until the award is ready, and its finish action leaves. */
@RunWith(RobolectricTestRunner.class)
public class SignAwardDialogActivityTest {

    @Test
    public void opensAndFinishActionLeaves() {
        SignAwardDialogActivity activity = Robolectric.buildActivity(SignAwardDialogActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.a_sign_award_double).getVisibility());
        // The action is built by hand for this activity and invoked once without any click, so
        // only its finishing step is tested.
        new SignAwardFinishAction(activity).invoke();
        assertTrue(activity.isFinishing());
    }
}

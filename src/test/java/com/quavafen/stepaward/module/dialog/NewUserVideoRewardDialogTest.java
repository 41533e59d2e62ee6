/*
 * Opens the new-user video dialog through its full setup and checks what happens when its video ad
 * fails during that setup: a toast is shown and the dialog finishes.
 */
package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavafen.stepaward.module.dialog.newUserVideo.NewUserVideoRewardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The new-user video dialog asks for its video ad; the worker's answer reaches its Action. */
@RunWith(RobolectricTestRunner.class)
public class NewUserVideoRewardDialogTest {

    // the ad SDK's start stops on a hidden string, so the worker fails (with a hidden, blank reason)
    @Test
    public void theVideoAdsFailureReachesItsActionAndTheDialogLeaves() {
        NewUserVideoRewardDialog dialog = Robolectric.buildActivity(NewUserVideoRewardDialog.class).setup().get();
        // No looper is idled after setup(), so the failure and the finish must both happen during
        // the activity's own start.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}

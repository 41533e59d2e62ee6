package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavafen.stepaward.module.dialog.newUserVideo.NewUserVideoRewardDialog;
import com.quavafen.stepaward.module.dialog.newUserVideo.NewUserVideoStringAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The new-user video dialog: a failed video ad tells its reason and leaves. */
@RunWith(RobolectricTestRunner.class)
public class NewUserVideoRewardDialogTest {

    @Test
    public void failedAdToastsAndFinishes() {
        NewUserVideoRewardDialog dialog = Robolectric.buildActivity(NewUserVideoRewardDialog.class).setup().get();
        new NewUserVideoStringAction(dialog).invoke("no fill");
        assertEquals("no fill", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}

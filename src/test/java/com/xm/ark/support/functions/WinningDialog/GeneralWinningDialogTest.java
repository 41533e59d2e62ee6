/*
 * Starts GeneralWinningDialog with a config that has a reward of 10 and no close-dialog ad
 * position. It then posts a SignInShowAdEvent on the default EventBus and expects the dialog to
 * finish. The finally block unregisters the dialog, so the shared bus does not keep it for later
 * tests even when the assertion fails.
 */
package com.xm.ark.support.functions.WinningDialog;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeneralWinningDialogTest {

    @Test
    public void signInShowAdEventWithoutACloseAdFinishesTheDialog() {
        GeneralWinningDialogBean config = new GeneralWinningDialogBean(); // no close-dialog ad position
        config.setReward(10);
        // the config as an object: its key and the back route's are both hidden (blank)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWinningDialog.class)
                .putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, config);
        // Only create() runs, and the test relies on it to subscribe the dialog before the event
        // is posted.
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).create().get();
        SignInShowAdBean answer = new SignInShowAdBean();
        answer.setIsShow(1);
        try {
            EventBus.getDefault().post(new SignInShowAdEvent(1, answer));
            // The assertion follows post directly, so the handler is expected to run during post
            // on this thread.
            assertTrue(dialog.isFinishing());
        } finally {
            EventBus.getDefault().unregister(dialog);
        }
    }
}

/*
 * Checks two small screens with Robolectric. The compliance-check dialog shows the message it is
 * given and closes only through its OK button. The permission statement activity shows the message
 * from its intent and finishes when a PermissionEvent is posted on the default EventBus.
 */
package com.xm.ark.standard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Compliance-check result dialog and the permission statement banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandardDialogsTest {

    @Test
    public void complianceDialogShowsItsResultAndClosesOnOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckStandardDialog dialog = new CheckStandardDialog(activity);
        dialog.showWithMessage("3 checks passed");
        // The dialog's showing is drained from the main looper before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("3 checks passed", ((TextView) dialog.findViewById(R.id.result)).getText().toString());
        // The back key leaves the dialog open, so the OK button is the only way out shown here.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionStatementShowsMessageAndClosesOnPermissionEvent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionStatementActivity.class)
                .putExtra(PermissionStatementActivity.EXTRA_MESSAGE, "phone permission is for account safety");
        PermissionStatementActivity activity =
                Robolectric.buildActivity(PermissionStatementActivity.class, intent).setup().get();
        assertEquals("phone permission is for account safety",
                ((TextView) activity.findViewById(R.id.text)).getText().toString());
        assertFalse(activity.isFinishing());
        // The activity was not finishing before this post; posting the event on the default bus is
        // what finishes it.
        EventBus.getDefault().post(new PermissionStatementActivity.PermissionEvent());
        // The looper is drained so that a main-thread delivery of the event has run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Shows WidgetGuideDialog in a FragmentActivity and recreates the activity as a configuration
 * change would. It then checks that the fragment found again by its class's simple name has a view
 * with the checkbox. Idling the main looper after the show and after the recreate lets the
 * fragment transactions commit before the lookup.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuideDialogTest {

    @Test
    public void guideDialogComesBackAfterTheScreenIsRecreated() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        WidgetGuideDialog.show(host.get().getSupportFragmentManager(), new WidgetGuideDialog.Builder(), null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        host.recreate(); // e.g. a rotation: the system makes the dialog again through its no-arg constructor
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The lookup uses the class's simple name as the tag, so show is expected to add the
        // dialog under that tag.
        WidgetGuideDialog restored = (WidgetGuideDialog) host.get().getSupportFragmentManager()
                .findFragmentByTag(WidgetGuideDialog.class.getSimpleName());
        // A restored dialog with no view makes getView return null and fails the test here.
        assertNotNull(restored.getView().findViewById(com.xm.ark.support.R.id.checkbox));
    }
}

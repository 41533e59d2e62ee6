/*
 * Tests CourseSettingActivity, where tapping a row opens a number dialog and confirm returns the
 * plan. enter() clicks a row, then retype() fills the dialog found by its tag and confirms it.
 * Both idle the main looper so the fragment is added or removed. binding() rebinds the generated
 * view binding to the content view's first child to reach the rows and texts. The tests cover a
 * total shown and returned with result 11, a daily value above the total refused, confirm with no
 * total, and a dialog open across recreation.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.zensaza.traffic.R;
import com.zensaza.traffic.databinding.ActivityCourseSettingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseSettingActivityTest {

    /**
     * Clicking a row opens the dialog, and idling commits that fragment before retype looks it up.
     */
    private static void enter(CourseSettingActivity activity, View row, String value) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        retype(activity, value);
    }

    /**
     * Called on its own when a dialog is still open, as after a refused value, without clicking
     * the row again.
     */
    private static void retype(CourseSettingActivity activity, String value) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(" ");
        View view = dialog.requireView();
        ((EditText) view.findViewById(R.id.et_traffic_num)).setText(value);
        view.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityCourseSettingBinding binding(CourseSettingActivity activity) {
        // android.R.id.content holds the view passed to setContentView, so binding its first child
        // gives the same views the activity shows.
        return ActivityCourseSettingBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void planTypedInTheDialogIsShownAndReturned() {
        CourseSettingActivity activity = Robolectric.setupActivity(CourseSettingActivity.class);
        ActivityCourseSettingBinding b = binding(activity);
        enter(activity, b.totalTrafficButton, "20");
        // startsWith is used because the shown text may carry more after the number.
        assertTrue(b.totalTrafficText.getText().toString().startsWith("20"));
        b.confirmButton.performClick();
        assertTrue(activity.isFinishing());
        // 11 is the result code the activity is expected to finish with once a total is set.
        assertEquals(11, shadowOf(activity).getResultCode());
    }

    @Test
    public void dailyAboveTheTotalIsRefused() {
        CourseSettingActivity activity = Robolectric.setupActivity(CourseSettingActivity.class);
        ActivityCourseSettingBinding b = binding(activity);
        // Total 10, then daily 20: since 20 is above 10, the daily text stays empty and the dialog
        // stays open for retype.
        enter(activity, b.totalTrafficButton, "10");
        enter(activity, b.dailyTrafficButton, "20");
        assertEquals("", b.dailyTrafficText.getText().toString());
        // Retyping 5, which is at most the total of 10, is accepted and shown in the daily text.
        retype(activity, "5");
        assertTrue(b.dailyTrafficText.getText().toString().startsWith("5"));
    }

    @Test
    public void confirmWithoutATotalFinishesWithoutResult() {
        CourseSettingActivity activity = Robolectric.setupActivity(CourseSettingActivity.class);
        binding(activity).confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no total set, one toast is shown, and the result stays RESULT_CANCELED, the default
        // when an activity sets none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDialogOpenWhenTheScreenIsRecreatedCloses() {
        ActivityController<CourseSettingActivity> controller = Robolectric.buildActivity(CourseSettingActivity.class).setup();
        binding(controller.get()).totalTrafficButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate(); // e.g. a rotation: the system makes the dialog again, without its listener
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing under the dialog's tag after recreation means the dialog was closed rather than
        // left without its listener.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(" "));
    }
}

/*
 * Hosts MoreMineFragment in a plain FragmentActivity and checks three things. The version label
 * starts with its fixed prefix. Tapping the feedback row first starts PermissionGuideActivity with
 * the storage tips key, not a feedback screen. The row then stays unclickable until one second of
 * fake time has passed, which absorbs repeated taps.
 */
package com.xm.trafficmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.tool.utils.permission.PermissionGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreMineFragmentTest {

    @Test
    public void aboutPageShowsTheVersionAndFeedbackAsksForStorageFirst() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment and builds its views synchronously, so findViewById
        // works on the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MoreMineFragment()).commitNow();
        assertTrue(((TextView) activity.findViewById(R.id.tvVersion)).getText().toString().startsWith("版本V"));

        View feedback = activity.findViewById(R.id.llFeedback);
        feedback.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("more_storage_permission", next.getStringExtra("tips"));

        // Right after the click the row is disabled. Advancing the main looper by 1000 ms of fake
        // time must run the delayed task that re-enables it; a longer delay would fail the last
        // assert.
        assertFalse(feedback.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(feedback.isClickable());
    }
}

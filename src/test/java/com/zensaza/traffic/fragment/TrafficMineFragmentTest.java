/*
 * Checks the storage permission gate in front of the feedback entry in TrafficMineFragment. A tap
 * first starts PermissionGuideActivity with the write-permission tips text. If the permission
 * request inside that activity ends with no answers, the guide finishes and the host starts none
 * of the app's own screens.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obraren.tool.utils.permission.PermissionGuideActivity;
import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficMineFragmentTest {

    @Test
    public void firstFeedbackExplainsTheStoragePermission() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TrafficMineFragment()).commitNow();

        activity.findViewById(R.id.feedbackView).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), next.getComponent().getClassName());
        // Compared with the resolved string resource, so the extra must carry the message text
        // itself.
        assertEquals(activity.getString(R.string.write_permission_tips), next.getStringExtra("tips"));
    }

    @Test
    public void aCancelledPermissionRequestOpensNoFeedback() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TrafficMineFragment()).commitNow();
        activity.findViewById(R.id.feedbackView).performClick();
        // Builds the guide from the exact intent the fragment started, so it receives the same
        // extras; setup takes it through create, start and resume.
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        // Request code 1 with empty permission and result arrays, the shape of a request cancelled
        // before any answer.
        guide.onRequestPermissionsResult(1, new String[0], new int[0]);

        assertTrue(guide.isFinishing());
        // only the system's permission request went out, no screen of the app
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Drains every intent still queued on the host. An intent with a component would be
            // one of the app's screens, so each one left must have none.
            assertNull(next.getComponent());
        }
    }
}

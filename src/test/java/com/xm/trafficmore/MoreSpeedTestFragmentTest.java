/*
 * Runs a full speed test in MoreSpeedTestFragment against the loopback SpeedServer, then checks
 * the views in their finished state and again after a reset. The server is opened first so its
 * system property already points the app at it when the fragment is created. try-with-resources
 * stops the server and clears the property afterwards. The test clicks start, polls until the
 * finish group appears, checks the meter and the average speed, then taps reset.
 */
package com.xm.trafficmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xm.trafficmore.view.SpeedMeterView;
import com.zensaza.traffic.SpeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreSpeedTestFragmentTest {

    @Test
    public void speedTestRunsToItsResultAndResets() throws Exception {
        // The variable is never read; the server is held only for its lifetime and its close.
        try (SpeedServer ignored = new SpeedServer()) {
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MoreSpeedTestFragment()).commitNow();
            View finish = activity.findViewById(R.id.groupFinish);
            TextView start = activity.findViewById(R.id.btnStart);
            assertEquals(View.GONE, finish.getVisibility());

            start.performClick();
            assertFalse(start.isEnabled());
            // The network work runs off the main thread, so the loop sleeps real time and drains
            // the main looper in turns until the result group shows. It gives up after 500 rounds
            // of 10 ms, about five seconds, and the assert below then fails.
            for (int i = 0; i < 500 && finish.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, finish.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.groupSpeeding).getVisibility());
            // After a completed run the meter's progress is expected at its maximum of 100; after
            // the reset below it must be back at 0.
            assertEquals(100f, ((SpeedMeterView) activity.findViewById(R.id.speedMeterView)).getProgress(), 0f);
            String average = ((TextView) activity.findViewById(R.id.tvAverageSpeed)).getText().toString();
            // The text must be a number followed directly by Mbps. For example, "12.5Mbps" parses
            // to 12.5 and passes, while a non-positive value or unparsable text fails the test.
            assertTrue(average.endsWith("Mbps") && Float.parseFloat(average.replace("Mbps", "")) > 0f);

            // The reset is checked right after the click, without idling the looper, so the reset
            // must take effect synchronously.
            activity.findViewById(R.id.btnReset).performClick();
            assertEquals(View.GONE, finish.getVisibility());
            assertEquals(0f, ((SpeedMeterView) activity.findViewById(R.id.speedMeterView)).getProgress(), 0f);
            assertTrue(start.isEnabled());
        }
    }
}

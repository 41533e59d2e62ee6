/*
 * Robolectric tests of the speed-test fragment. Two tests run it against a local SpeedServer
 * opened in try-with-resources. The third points the app.baseUrl system property at port 1 on the
 * loopback address. Results come from background work, so waitForText and the toast loop sleep and
 * idle the main looper until text or a toast appears or about 3 seconds pass. The cases cover
 * showing speeds and stopping, reporting a failed ping, and ending the run when the fragment is
 * removed.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zensaza.traffic.R;
import com.zensaza.traffic.SpeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestFlowSpeedFragmentTest {

    @Test
    public void speedTestShowsTheMeasuredSpeedsAndCanBeStopped() throws Exception {
        try (SpeedServer ignored = new SpeedServer()) {
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
            // commitNow attaches the fragment synchronously, so its views can be found on the next
            // line.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            TextView download = activity.findViewById(R.id.downloadSpeedText);
            TextView ping = activity.findViewById(R.id.pingText);

            activity.findViewById(R.id.testButton).performClick();
            waitForText(download);
            // The download text must parse as a number above zero; parseDouble throws if the text
            // is not numeric.
            assertTrue(Double.parseDouble(download.getText().toString()) > 0);
            assertFalse(ping.getText().toString().isEmpty());
            // The testing field is read directly. It must be true while a run is going and false
            // after a second click on the same button.
            assertTrue(fragment.testing);

            activity.findViewById(R.id.testButton).performClick();
            assertFalse(fragment.testing);
        }
    }

    @Test
    public void unreachableServerReportsThePingFailure() throws Exception {
        // The finally block clears the property so later tests are not pointed at this address.
        System.setProperty("app.baseUrl", "http://127.0.0.1:1/");
        try {
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            activity.findViewById(R.id.testButton).performClick();
            // Up to 300 rounds of 10 ms, about 3 s, waiting for the first toast to appear.
            for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one toast: the failure is reported once.
            assertEquals(1, ShadowToast.shownToastCount());
            // Clicks the button a second time, the same click that ends a run in the first test.
            activity.findViewById(R.id.testButton).performClick();
        } finally {
            System.clearProperty("app.baseUrl");
        }
    }

    @Test
    public void leavingTheScreenEndsTheRunningTest() throws Exception {
        try (SpeedServer ignored = new SpeedServer()) {
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            TextView download = activity.findViewById(R.id.downloadSpeedText);
            activity.findViewById(R.id.testButton).performClick();
            waitForText(download);

            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            // The text is cleared after removal. The wait below gives a due round time to write,
            // so empty text afterwards means no round ran after removal.
            download.setText("");
            waitForText(download); // a round is due every 2 s

            assertEquals("", download.getText().toString());
        }
    }

    private static void waitForText(TextView view) throws InterruptedException {
        // Returns as soon as the view has any text, or after 300 × 10 ms, about 3 s. The caller's
        // assertion then decides pass or fail.
        for (int i = 0; i < 300 && view.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

/*
 * Hosts SafeDetectFragment and advances fake time so its detection sequence can finish. It then
 * checks that the entry and result views are shown and the progress view is hidden. The entry view
 * is expected to be hidden at the start.
 */
package com.xm.wifi.safedetect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.xm.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SafeDetectFragmentTest {

    @Test
    public void safetyCheckRunsItsItemsAndShowsTheResultOnceTheAdsAnswer() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SafeDetectFragment()).commitNow();
        View entry = activity.findViewById(R.id.entryView);
        assertEquals(View.GONE, entry.getVisibility());

        // idleFor runs every main-looper task due within 12 seconds of fake time, delayed steps
        // included, without real waiting. If the sequence needs longer than that, the visibility
        // asserts fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resultView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressView).getVisibility());
    }
}

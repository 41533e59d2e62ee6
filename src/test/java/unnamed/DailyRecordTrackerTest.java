/*
 * Checks DailyRecordTracker's counting: a query answers nonzero only after a "show" for the same
 * ad, never for flagged calls or data outside the allow list, a "close" resets it, and an empty
 * allow list turns counting off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyRecordTrackerTest {

    @Test
    public void aCountedEventIsReportedOnceSeenAndForgottenWhenCleared() {
        DailyRecordTracker tracker = new DailyRecordTracker();
        tracker.configure(100, Collections.singletonList("page"));

        // Nothing has been shown yet, so the query answers 0.
        assertEquals(0, tracker.reportEventWithFlags("ad", "", "page", false, false));
        tracker.reportCountEvent("show", "ad", "", 20001, "");
        // After one show reported with 20001 the query answers 5, so the answer is not simply the
        // value passed with the event.
        assertEquals(5, tracker.reportEventWithFlags("ad", "", "page", false, false));
        // flagged events and data outside the allow list are never counted
        assertEquals(0, tracker.reportEventWithFlags("ad", "", "page", true, false));
        assertEquals(0, tracker.reportEventWithFlags("ad", "", "other", false, false));

        tracker.reportCountEvent("close", "ad", "", 1, "");
        // A close for the same ad clears the count back to 0.
        assertEquals(0, tracker.reportEventWithFlags("ad", "", "page", false, false));
    }

    @Test
    public void anEmptyAllowListDisablesTheTracker() {
        DailyRecordTracker tracker = new DailyRecordTracker();
        // Same limit of 100 as above, but nothing is allowed, so the following show is never
        // counted.
        tracker.configure(100, Collections.emptyList());
        tracker.reportCountEvent("show", "ad", "", 20001, "");
        assertEquals(0, tracker.reportEventWithFlags("ad", "", "page", false, false));
    }
}

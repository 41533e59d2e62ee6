/*
 * Accumulates foreground time for one activity class by matching activity callbacks against a
 * fully qualified class name. A start opens a span when none is open, a stop adds the span to
 * totalMillis and closes it, and creation discards any open span.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Adds up the time that the app spends in one activity class (named in SceneAdParams).
 */
public class UsageTimeTracker {

    private final String activityClassName;
    /**
     * -1 marks that no span is open; any value from 0 up is a start time.
     */
    private long startedAt = -1;
    private long totalMillis;

    public UsageTimeTracker(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    private boolean isTracked(Activity activity) {
        // Compares getClass().getName() exactly, so a subclass of the tracked activity does not
        // count.
        return activity != null && activity.getClass().getName().equals(activityClassName);
    }

    public void onActivityCreated(Activity activity) {
        if (isTracked(activity)) {
            // Drops any span still open without adding it to the total.
            startedAt = -1;
        }
    }

    public void onActivityStarted(Activity activity, int startedCount) {
        // A second start without a stop keeps the first stamp.
        if (isTracked(activity) && startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void onActivityStopped(Activity activity, int startedCount) {
        if (isTracked(activity) && startedAt >= 0) {
            // Example: a start at 10000 ms and a stop at 13500 ms add 3500 ms.
            totalMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }
}

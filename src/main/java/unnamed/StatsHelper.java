/*
 * Static shorthands that forward an event name, optionally with one string, to SensorsTracker.
 */
package unnamed;

/**
 * Analytics events of the tool layer (upgrade steps), tracked through SensorsTracker.
 */
public class StatsHelper {
    public static void logEvent(String event) {
        SensorsTracker.trackEvent(event);
    }

    public static void logEventWithExtra(String event, String extra) {
        // The extra goes as the third argument with null as the second, whereas logEventWithDetail
        // passes its string second.
        SensorsTracker.trackEventWithExtras(event, null, extra);
    }

    public static void logEventWithDetail(String event, String detail) {
        SensorsTracker.trackEventWithExtras(event, detail);
    }
}

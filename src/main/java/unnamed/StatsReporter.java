/*
 * Contract for reporting events by category, action and label, with a counting variant that adds a
 * value and interval, and a flagged variant that returns an int.
 */
package unnamed;

import com.obraren.step_obraren.StringLookup;

/**
 * 数据上报接口
 */
public interface StatsReporter {

    String KEY_PREFIX = StringLookup.decode("");

    void reportEvent(String eventCategory, String eventAction, String eventLabel);

    void reportCountEvent(String eventCategory, String eventAction, String eventLabel, int eventValue, String interval);

    int reportEventWithFlags(String eventCategory, String eventAction, String eventLabel, boolean synchronous, boolean isHighPriority);
}

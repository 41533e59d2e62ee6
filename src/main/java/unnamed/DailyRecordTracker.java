/*
 * Keeps a per-day set of keys and uses it to decide whether reportEventWithFlags returns 5 or 0.
 * configure must run first: until it receives a non-empty list, both reporting paths return
 * without effect. reportCountEvent adds a key when the count equals 20001 and the target matches
 * the tag field, and removes the key otherwise. reportEventWithFlags only looks the key up. Either
 * path clears the set the first time it runs on a different day of the month.
 */
package unnamed;

import static com.obraren.step_obraren.StringTable.lookup;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class DailyRecordTracker implements StatsReporter {

    /**
     * Compared against Random.nextInt(100), which returns 0 to 99. A value of 30 therefore passes
     * draws 0 to 29, about a 30% chance. A value of 0 never passes, and 100 or more always does.
     */
    private int percent;
    private List<String> allowedList;
    private boolean enabled;

    private final String tag = lookup("");
    private final int targetType = 20001;
    /**
     * A value of -1 means no day has been recorded yet, so the first call only stores the day and
     * clears nothing.
     */
    private int lastDay = -1;
    private Set<String> seen = new HashSet<>();

    public DailyRecordTracker() {
        enabled = false;
    }

    private void resetIfNewDay() {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = currentDay;
        } else if (lastDay != currentDay) {
            seen.clear();
            lastDay = currentDay;
        }
    }

    private String normalizeKey(String key) {
        return key;
    }

    @Override
    public void reportEvent(String eventKey, String eventId, String eventData) {
    }

    @Override
    public int reportEventWithFlags(String eventKey, String target, String data, boolean eventParams, boolean isCountdown) {
        // Returns 0 unless the tracker is enabled, target matches the looked-up string, neither
        // flag is set and data is in the allowed list. Only after all of these pass is the key
        // checked.
        if (!enabled) {
            return 0;
        }
        if (!lookup("").equals(target)) {
            return 0;
        }
        if (eventParams || isCountdown) {
            return 0;
        }
        if (TextUtils.isEmpty(data) || allowedList == null || !allowedList.contains(data)) {
            return 0;
        }

        resetIfNewDay();

        String key = normalizeKey(eventKey);
        boolean alreadySeen = seen.contains(key);
        // Both branches send the same report, and only the return value differs. With percent 30,
        // a draw of 12 returns 5 and a draw of 45 returns 0.
        if (alreadySeen) {
            if (new Random().nextInt(100) < percent) {
                EventReporter.getInstance().report(lookup(""), lookup("") + eventKey);
                return 5;
            } else {
                EventReporter.getInstance().report(lookup(""), lookup("") + eventKey);
                return 0;
            }
        }
        // A key that has not been seen returns 0 and sends no report.
        return 0;
    }

    @Override
    public void reportCountEvent(String eventKey, String extra, String tag, int eventCount, String target) {
        if (!enabled) {
            return;
        }
        // The tag parameter shadows the field of the same name. This check tests the caller's tag,
        // while the check below uses this.tag.
        if (!lookup("").equals(tag)) {
            return;
        }

        resetIfNewDay();

        String key = normalizeKey(extra);
        // A count of 20001 with a matching target marks the key as seen. add returns false for a
        // duplicate, so a key is reported only once until it is removed or the day changes. Any
        // other count or target removes the key and reports only if the key was present.
        if (eventCount == targetType && this.tag.equals(target)) {
            if (seen.add(key)) {
                EventReporter.getInstance().report(lookup(""), lookup("") + extra + "   " + eventKey);
            }
        } else if (seen.remove(key)) {
            EventReporter.getInstance().report(lookup(""), lookup("") + extra + "   " + eventKey + eventCount + "  " + target);
        }
    }

    public void configure(int percent, List<String> allowedList) {
        this.percent = percent;
        this.allowedList = allowedList;
        // A null or empty list leaves both reporting paths disabled. percent is stored as given.
        enabled = allowedList != null && allowedList.size() > 0;

        String list = allowedList != null ? allowedList.toString() : lookup("");
        EventReporter.getInstance().report(lookup(""), lookup("") + percent + lookup("") + list + lookup("") + lookup(enabled ? "" : "") + lookup(""));
    }
}

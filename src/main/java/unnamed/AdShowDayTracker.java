/*
 * Records the time something was last shown and answers whether that time falls on today's date.
 * markShownToday writes the current epoch milliseconds to private shared preferences, and
 * isShownToday reads them back and compares day, month and year in the default time zone. Both
 * methods need the app context from AdCoreContext.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

import java.util.Calendar;

/**
 * Keeps the last shown time in shared preferences.
 *
 */
public class AdShowDayTracker {

    /**
     * Both methods must use this same file and key pair, or the saved time is never found.
     */
    private static final String prefsName = StringLookup.lookup("");

    private static final String lastShownKey = StringLookup.lookup("");

    /**
     * Whether the saved time is on the current day
     */
    public static boolean isShownToday() {
        SharedPreferences prefs;
        Application application = AdCoreContext.getAppContext();
        // Without an app context nothing can be read, so the answer is false rather than an error.
        if (application == null) {
            return false;
        }

        prefs = AdCoreContext.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long lastShownTime = prefs.getLong(lastShownKey, 0L);

        // 0 is the getLong default, so a time that was never saved counts as not shown.
        if (lastShownTime == 0L) {
            return false;
        }

        Calendar lastShownTimeCalender = Calendar.getInstance();
        lastShownTimeCalender.setTimeInMillis(lastShownTime);
        Calendar currentTimeCalender = Calendar.getInstance();
        int dayOfMonthCurrent = currentTimeCalender.get(Calendar.DAY_OF_MONTH);
        int dayOfMonthLast = lastShownTimeCalender.get(Calendar.DAY_OF_MONTH);
        // All three fields must match: 5 March and 5 April share DAY_OF_MONTH but differ in MONTH.
        boolean isShownToday = dayOfMonthCurrent == dayOfMonthLast
                && currentTimeCalender.get(Calendar.MONTH) == lastShownTimeCalender.get(Calendar.MONTH)
                && currentTimeCalender.get(Calendar.YEAR) == lastShownTimeCalender.get(Calendar.YEAR);
        return isShownToday;
    }

    /**
     * Saves the current time.
     */
    public static void markShownToday() {
        if (AdCoreContext.getAppContext() != null) {
            long curTime = Calendar.getInstance().getTimeInMillis();
            AdCoreContext.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(lastShownKey, curTime)
                    .apply();
        }
    }
}

/*
 * Date helper for traffic features: besides six preference key constants, it parses a date string
 * with a caller-given pattern and returns the seven timestamps of that date's Monday-to-Sunday
 * week, spaced exactly 24 hours apart from the parsed time.
 */
package com.zensaza.traffic;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.step_obraren.StringLookup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrafficDateUtils {
    public static final String SP_KEY_PRIMARY = StringLookup.decode("");
    public static final String SP_KEY_SECONDARY = StringLookup.decode("");
    public static final String SP_KEY_TERTIARY = StringLookup.decode("");
    public static final String SP_KEY_QUATERNARY = StringLookup.decode("");
    public static final String SP_KEY_QUINARY = StringLookup.decode("");
    public static final String SP_KEY_SENARY = StringLookup.decode("");

    // timestamps of the seven days of the week containing the given date, starting on Monday
    public static List<Long> getWeekTimestamps(String dateStr, String formatStr) {
        List<Long> timestamps = new ArrayList<>();
        long timestamp = 0;
        // A new formatter is built per call with the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        try {
            Date date = dateFormat.parse(dateStr);
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        LogUtils.e(StringLookup.decode(""),"" + dayOfWeek);
        // Calendar numbers Sunday 1 and Monday 2; Sunday gives (1-2+7)%7 = 6 days back, Monday 0,
        // Wednesday (4) 2, and the +7 keeps Sunday non-negative.
        long startOfWeekTimestamp = timestamp - ((long) ((dayOfWeek - Calendar.MONDAY + 7) % 7) * 24 * 60 * 60 * 1000);
        for (int i = 0; i < 7; i++) {
            // 86,400,000 ms per day; i is widened to long so the product is computed in long.
            long dayTimestamp = startOfWeekTimestamp + (long) i * 24 * 60 * 60 * 1000;
            timestamps.add(dayTimestamp);
        }

        return timestamps;
    }

}

/*
 * Date helpers that format times with SimpleDateFormat patterns and compare dates. formatTimestamp
 * scales second-based values to milliseconds, and getCurrentDate feeds it the millisecond clock.
 */
package com.quavafen.stepaward.base.utils;


import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String getCurrentDate() {
        String currentDate = formatTimestamp(System.currentTimeMillis(), StringDecoder.decode(""));

        return currentDate;
    }

    public static int daysBetween(Date start, Date end) {
        // Truncating division by 86,400,000 ms per day: a 36-hour gap gives 1, and an end before
        // the start gives a negative count.
        int diff = (int)((end.getTime() - start.getTime()) / 86400000L);


        return diff;
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        // Timestamps shorter than 13 digits are taken as seconds
        if (String.valueOf(timestamp).length() < 13) {
            // For example, 1,000,000,000 has 10 digits, so it is treated as seconds and becomes
            // 1,000,000,000,000 ms.
            timestamp *= 1000L;
        }

        String formatTime = (new SimpleDateFormat(pattern)).format(new Date(timestamp));

        return formatTime;
    }

    public static boolean isInTimeRange(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        Date nowDate = new Date();
        String nowTime = sdf.format(nowDate);
        // Plain string comparison, inclusive at both ends; it is only correct when startTime and
        // endTime use the same fixed-width pattern as nowTime.
        boolean result = nowTime.compareTo(startTime) >= 0 && nowTime.compareTo(endTime) <= 0;

        return result;
    }
}

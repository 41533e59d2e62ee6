/*
 * Static helper that formats a millisecond timestamp with a caller-supplied pattern.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time (ms since 1970) with a date pattern.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long time, String pattern) {
        // A new SimpleDateFormat per call means calls on different threads never share that
        // non-thread-safe class; the default locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}

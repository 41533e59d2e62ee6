/*
 * Formats epoch milliseconds as date text using SimpleDateFormat instances cached per pattern,
 * each wrapped in a ThreadLocal so each thread builds its own formatter. format falls back to
 * FALLBACK_DATE_PATTERN when given no pattern, and returns an empty string if no formatter can be
 * built or formatting throws.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatter {
  public final static String DEFAULT_DATE_PATTERN = StringLookup.decode("");
  public final static String FALLBACK_DATE_PATTERN = StringLookup.decode("");

  /**
   * Keyed by pattern. A pattern is stored only if its formatter built on first request, so a
   * pattern that fails is tried again on every call.
   */
  private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

  public static String format(long millis, String pattern) {
    if (TextUtils.isEmpty(pattern)) {
      pattern = FALLBACK_DATE_PATTERN;
    }

    SimpleDateFormat sdf = getFormat(pattern, Locale.getDefault());
    if (sdf == null) {
      return "";
    }

    String date = "";
    try {
      date = sdf.format(millis);
    } catch (IllegalArgumentException e) {
    }
    return date;
  }

  /**
   * Synchronized because formatCache is a plain HashMap shared by all callers.
   */
  private static synchronized SimpleDateFormat getFormat(final String pattern, final Locale locale) {
    ThreadLocal<SimpleDateFormat> tl = formatCache.get(pattern);

    if (tl == null) {
      tl = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
          try {
            return locale == null ? new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern, locale);
          } catch (Exception e) {
            return null;
          }
        }
      };
      if (tl.get() != null) {
        formatCache.put(pattern, tl);
      }
    }

    return tl.get();
  }
}

/*
 * A static-only holder with a private constructor: decode converts nothing and returns its input,
 * null included.
 */
package com.obraren.step_obraren;

/** Hidden-string helper: the strings are blanked, so decode hands its argument back. */
public final class StringUtil {

    private StringUtil() {
    }

    public static String decode(String str) {
        return str;
    }
}

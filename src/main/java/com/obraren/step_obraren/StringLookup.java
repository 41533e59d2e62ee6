/*
 * Offers six static aliases with identical bodies, so a caller can use whichever name it was
 * written against and gets the same reference back.
 */
package com.obraren.step_obraren;

/**
 * The hidden-string helper that the project's files call: each string of the code stands here
 * blanked, so every lookup hands its argument back as it is and decodes nothing.
 */
public final class StringLookup {

    private StringLookup() {
    }

    public static String lookup(String str) {
        return str;
    }

    public static String decode(String str) {
        return str;
    }

    public static String get(String str) {
        return str;
    }

    public static String resolve(String str) {
        return str;
    }

    public static String decrypt(String str) {
        return str;
    }

    /**
     * Despite its name, isNull tests nothing: it returns its argument as given, null included,
     * like the other five.
     */
    public static String isNull(String str) {
        return str;
    }
}

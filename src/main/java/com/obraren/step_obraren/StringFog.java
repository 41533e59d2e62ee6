/*
 * A static-only holder, with a private constructor, whose one method does no work on the string it
 * is given.
 */
package com.obraren.step_obraren;

/** Hidden-string helper: the strings are blanked, so decrypt hands its argument back. */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(String str) {
        return str;
    }
}

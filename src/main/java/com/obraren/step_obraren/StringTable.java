/*
 * A static-only holder: lookup searches no table and returns the very reference it receives.
 */
package com.obraren.step_obraren;

/** Hidden-string table: the strings are blanked, so a lookup hands its argument back. */
public final class StringTable {

    private StringTable() {
    }

    public static String lookup(String str) {
        return str;
    }
}

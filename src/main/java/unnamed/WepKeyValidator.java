/*
 * Static check that returns true only for a non-null string of exactly 10, 26 or 58 hex digits,
 * upper or lower case.
 */
package unnamed;

/**
 * Tells a WEP key given as hex digits (10, 26 or 58 of them: 40, 104 or 232 bits), which
 * WifiConfigHelper stores unquoted, from a text key, which it quotes.
 */
public class WepKeyValidator {
    public static boolean isValid(String key) {
        if (key == null) {
            return false;
        }
        int length = key.length();
        // The length test runs first, so the regex runs only on keys of a valid length, and an
        // empty string fails on length.
        return (length == 10 || length == 26 || length == 58) && key.matches("[0-9A-Fa-f]*");
    }
}

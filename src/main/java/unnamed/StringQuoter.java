/*
 * Wraps text on both ends with a looked-up marker unless it already starts and ends with a double
 * quote; null or empty input returns "".
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringLookup;

public class StringQuoter {

    @NonNull
    public static String quote(@NonNull String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        int last = text.length() - 1;
        if (last < 0) {
            return text;
        }

        // For example, "a" gets wrapped, while "\"a\"" and a lone "\"" are returned unchanged.
        if (text.charAt(0) != '"' || text.charAt(last) != '"') {
            return StringLookup.decode("Dw==") + text + StringLookup.decode("Dw==");
        }
        return text;
    }
}

/*
 * Writes one debug-level log line under a fixed tag.
 */
package unnamed;

import android.util.Log;

/**
 * Debug log of the Wi-Fi configuration helpers.
 */
public class WifiLogger {
    public static void log(String message) {
        // String.valueOf logs a null message as the text null.
        Log.d("WifiLogger", String.valueOf(message));
    }
}

/*
 * Reads the current Wi-Fi SSID through the application's WifiManager and turns it into plain text.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** Wi-Fi helpers. */
public class WifiUtils {
    /** The connected network's SSID without quotes, or "" when there is none. */
    public static String getWifiName(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // A missing service, connection info or SSID, or the platform's unknown-SSID marker, all
        // give an empty string.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        // Android wraps UTF-8 SSIDs in double quotes, so a quoted "Home" becomes Home; the length
        // check keeps a lone quote character from reaching substring(1, 0).
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}

/*
 * Builds a property object from alternating key and value strings and sends it as one Sensors
 * Analytics event; the two public methods only fix the key names.
 */
package com.quavafen.stepaward.base.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics events of the notification and the home-screen widgets.
 */
public class NotifyUtils {

    /** A notification event: its category, action, label and the layout shown. */
    public static void report(String event, String category, String action, String label, String layout) {
        track(event, "category", category, "action", action, "label", label, "layout", layout);
    }

    /** A widget event: its category, name, action, label, value and extra. */
    public static void reportEvent(String event, String category, String name, String action,
                                   String label, String value, String extra) {
        track(event, "category", category, "name", name, "action", action, "label", label,
                "value", value, "extra", extra);
    }

    private static void track(String event, String... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            // Reads the varargs in pairs, and a trailing key without a value is dropped, e.g. (a,
            // 1, b) gives {a: 1}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // org.json drops a key whose value is null, so a null label leaves out that
                // property.
                properties.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A failed put is logged, and the event is still sent with the properties added so
            // far.
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}

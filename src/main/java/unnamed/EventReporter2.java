/*
 * Static helpers that put one or a few string or int values into a JSONObject and send it as an
 * analytics event. Nearly every path ends in trackEvent, which drops calls with an empty event
 * name, replaces a null property object with an empty one and calls SensorsDataAPI's track.
 * trackRouted is the one branch point: with isAd true the event goes to AdStatisticsManager for
 * the current application instead. Keys and event names come from StringLookup, and exceptions
 * inside the helpers are caught and printed rather than passed on.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

// Utility class for reporting events
public class EventReporter2 {

    /**
     * Central sink for most helpers; a null or empty name means nothing is sent.
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if (properties == null) {
            properties = new JSONObject();
        }

        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * Unlike trackPairSafe, a JSONException here is printed and the event is still sent with the
     * fields put before the failure; it also adds a third field whose value is an empty string.
     */
    public static void trackPair(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decode(""), key);
            jsonObject.put(StringLookup.decode(""), value);
            jsonObject.put(StringLookup.decode(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(StringLookup.decode(""), jsonObject);
    }

    /**
     * Sends type and value only; the -1 counts are never written because includeExtras is false.
     */
    public static void trackWithDefaults(String eventType, String eventValue) {
        trackInternal(eventType, eventValue, false, -1, -1);
    }

    /**
     * trackSingle, trackNamed, trackSimple and trackBasic each send a one-field event and differ
     * only in the StringLookup key and event name they use.
     */
    public static void trackSingle(String singleValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), singleValue);
            trackEvent(StringLookup.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared body for trackWithDefaults and trackWithCounts; for example trackWithCounts(t, v, 3,
     * 0) writes both numbers, while trackWithDefaults never does.
     */
    private static void trackInternal(String eventType, String eventValue, boolean includeExtras, int extra1, int extra2) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), eventType);
            jsonObject.put(StringLookup.decode(""), eventValue);
            if (includeExtras) {
                jsonObject.put(StringLookup.decode(""), extra1);
                jsonObject.put(StringLookup.decode(""), extra2);
            }

            trackEvent(StringLookup.decode(""), jsonObject);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only helper here that goes through trackRouted with isAd true, so this event reaches
     * AdStatisticsManager instead of SensorsDataAPI.
     */
    public static void trackStatistic(String source) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringLookup.decode(""), source);
            trackRouted(StringLookup.decode(""), obj, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackNamed(String sourceType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), sourceType);
            trackEvent(StringLookup.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats trackEvent's empty-name and null-object guards because the ad branch does not pass
     * through trackEvent.
     */
    public static void trackRouted(String eventType, JSONObject jsonObject, boolean isAd) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }

        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        if (isAd) {
            AdStatisticsManager.getInstance(Utils.getApp()).dispatchEvent(eventType, jsonObject);
        } else {
            trackEvent(eventType, jsonObject);
        }

    }

    /**
     * Same two-field shape as trackPair, but any exception skips sending entirely and no third
     * field is added.
     */
    public static void trackPairSafe(String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), key);
            jsonObject.put(StringLookup.decode(""), value);
            trackEvent(StringLookup.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackWithCounts(String type, String value, int count1, int count2) {
        trackInternal(type, value, true, count1, count2);
    }

    public static void trackSimple(String sourceType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), sourceType);
            trackEvent(StringLookup.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBasic(String value) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringLookup.decode(""), value);
            trackEvent(StringLookup.decode(""), obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each event carries a fixed StringLookup value under its own key alongside the sourceType
     * field.
     */
    public static void trackWithKey(String sourceType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), StringLookup.decode(""));
            jsonObject.put(StringLookup.decode(""), sourceType);
            trackEvent(StringLookup.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

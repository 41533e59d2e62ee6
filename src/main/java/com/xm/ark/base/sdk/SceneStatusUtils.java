/*
 * Builds a one-entry JSON string whose key comes from StringLookup and whose value is false.
 */
package com.xm.ark.base.sdk;

import android.content.Context;

import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneStatusUtils {

    public static String getCommonStatusJson(Context context) {

    JSONObject object = new JSONObject();
    try {
        // If put throws, the trace is printed and the object goes back without the entry, as "{}".
        object.put(StringLookup.lookup(""), false);
    } catch (JSONException e) {
        e.printStackTrace();
    }
        return object.toString();
    }
}

/*
 * Sends analytics events through the SensorsDataHelper singleton, each carrying a small JSONObject
 * whose keys and event names come from StringLookup.decode. The methods share no state, and every
 * call builds and tracks its own object.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.sensorsdata.SensorsDataHelper;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 上报
 */
public class PrivacyReporter {
    public static void reportPrivacyCategory(int permissionCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decode(""), permissionCode);
            // The category is added only when non-empty, so a null or "" category leaves the event
            // with the code alone.
            if (!TextUtils.isEmpty(AdCoreContext.getSceneParams().getPrivacyCategory())) {
                jsonObject.put(StringLookup.decode(""), AdCoreContext.getSceneParams().getPrivacyCategory());
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and tracking still runs with whatever fields were
            // put before it.
            e.printStackTrace();
        }
        SensorsDataHelper.getInstance().track(StringLookup.decode(""), jsonObject);
    }

    public static void reportIntPair(int first, int second) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The second argument goes in before the first. reportIntPairAlt keeps the same layout
            // with its own decoded keys and event name.
            jsonObject.put(StringLookup.decode(""), second);
            jsonObject.put(StringLookup.decode(""), first);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.getInstance().track(StringLookup.decode(""), jsonObject);
    }

    public static void reportIntPairAlt(int first, int second) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decode(""), second);
            jsonObject.put(StringLookup.decode(""), first);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.getInstance().track(StringLookup.decode(""), jsonObject);
    }
}

/*
 * Uploads one analytics event per call as a JSON POST on NetWorker's Volley queue. The device
 * identifier here is the Android ID alone, with no product id in front of it. The header, event
 * name and event parameters share an inner object inside an outer object that has two zero-valued
 * fields. getUrl chooses the address from the service's test flag.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;

import org.json.JSONObject;

import static com.obraren.step_obraren.StringLookup.lookup;

/**
 * 三方数据统计实现
 */
public class QzxStatistics extends BaseThirdPartyStatistics {
    private static final String TEST_URL = lookup("");
    private static final String OFFICIAL_URL = lookup("");


    @Override
    public void execUpload(Context context, String eventName, JSONObject eventParam) {
        IModuleSceneAdService adService = getService();
        try {
            JSONObject uploadParam = new JSONObject();

            JSONObject params = new JSONObject();
            JSONObject headerJson = adService.getRequestHeader();
            params.put(lookup(""), headerJson);
            params.put(lookup(""), Machine.getAndroidId(context));
            // This adds entries to the caller's own eventParam, so they persist after the call;
            // the header value is added only when the header is non-null.
            eventParam.put(lookup(""), true);
            if (headerJson != null) {
                eventParam.put(lookup(""), headerJson.optString(lookup("")));
            }
            params.put(lookup(""), eventParam);
            params.put(lookup(""), eventName);
            uploadParam.put(lookup(""), params);
            uploadParam.put(lookup(""), 0);
            uploadParam.put(lookup(""), 0);

            // With null listeners the outcome is not reported. An exception before this point
            // leaves no request queued.
            Request mRequest = new JsonObjectRequest(Request.Method.POST, getUrl(), uploadParam, null, null);
            NetWorker.getRequestQueue(context).add(mRequest);
        } catch (Exception e) {
        }
    }

    public String getUrl() {
        if (getService().isTest()) {
            return TEST_URL;
        }
        return OFFICIAL_URL;
    }
}

/*
 * Reports ad events by wrapping a detail string in a JSON object and posting it through
 * ReportNetController. It announces progress on the default EventBus: StatusEvent 1 before the
 * request, 2 when a response arrives and 3 on a Volley error. A lazily created singleton holds the
 * application context and the network controller. sendReport hands ad-level reports straight to
 * that same controller.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusEvent;

/**
 * 广告事件上报
 */
public class EventReportController {
    public static final String tag = StringLookup.get("");

    private static volatile EventReportController instance;

    private Context appContext;
    private ReportNetController reportNet;

    private EventReportController(Context context) {
        appContext = context.getApplicationContext();
        reportNet = new ReportNetController(context);
    }

    public static EventReportController getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReportController.class) {
                if (instance == null) {
                    // Double-checked locking on a volatile field: only the context from the first
                    // call is used, and later calls ignore their argument.
                    instance = new EventReportController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报广告事件
     */
    public void reportEvent(String eventDetail) {
        // Status 1 goes out before the JSON is built, so if put throws, subscribers get no
        // matching 2 or 3.
        EventBus.getDefault().post(new StatusEvent(1));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.get(""), eventDetail);
            reportNet.postJson(jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    EventBus.getDefault().post(new StatusEvent(2));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    EventBus.getDefault().post(new StatusEvent(3));
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendReport(String adID, JSONObject info) {
        reportNet.sendReport(adID, info);
    }
}

/*
 * A lazily created singleton that posts an empty JSON object to the cancel-logout path. The URL is
 * built on every call from the base-URL property, and results go to the caller's listeners.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.NetRequest;

import org.json.JSONObject;

/**
 * Sends the request that withdraws the account's pending logout. The backend host comes from the
 * system property "app.baseUrl".
 */
public class RequestHelper {

    private static final String CANCEL_LOGOUT_PATH = "user/logout/cancel";

    /**
     * Volatile, together with the double null check, creates the instance once across threads.
     */
    private static volatile RequestHelper instance;

    private final Context appContext;

    private RequestHelper(Context context) {
        // The application context is kept, so the singleton holds no activity.
        this.appContext = context.getApplicationContext();
    }

    public static RequestHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestHelper.class) {
                if (instance == null) {
                    instance = new RequestHelper(context);
                }
            }
        }
        return instance;
    }

    public void sendRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The property is read on each call, so changing it affects the next request. The base
        // must end in a slash, because the path is appended directly.
        String url = System.getProperty("app.baseUrl", "http://127.0.0.1:8080/") + CANCEL_LOGOUT_PATH;
        // The body is an empty JSON object; success and failure both go to the caller's listeners.
        NetRequest.requestBuilder(appContext)
                .Url(url)
                .Json(new JSONObject())
                .Method(Request.Method.POST)
                .Success(listener)
                .Fail(errorListener)
                .build()
                .request();
    }
}

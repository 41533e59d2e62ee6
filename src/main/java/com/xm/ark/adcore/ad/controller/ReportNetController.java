/*
 * Network controller for report traffic, built on BaseNetController. postJson nests the caller's
 * payload under a looked-up key in an outer object and POSTs it to the host from getHostXmsensors
 * through requestBuilder. sendReport hands the ad id and info to the ReportSender singleton, using
 * the base class's mContext.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportSender;

/**
 * 处理网络请求
 */
public class ReportNetController extends BaseNetController {
    private final String tag = StringLookup.get("");

    protected ReportNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.get("");
    }

    protected void postJson(JSONObject jsonObject, Response.Listener<JSONObject> successListener,
                            Response.ErrorListener errorListener) {
        // The host is resolved before the try, so only building the JSON is covered by the
        // JSONException handler.
        String host = getHostXmsensors(StringLookup.get(""));
        try {
            JSONObject requestJson = new JSONObject();
            // Callers pass only the inner object; this method adds the outer wrapper.
            requestJson.put(StringLookup.get(""), jsonObject);

            // 发起请求
            requestBuilder()
                    .Url(host)
                    .Json(requestJson)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();

        } catch (JSONException e) {
            // If wrapping fails, no request is made and neither listener is ever called.
            e.printStackTrace();
        }
    }

    public void sendReport(String adID, JSONObject info) {
        ReportSender.getInstance(mContext)
                .send(adID, info);
    }
}

/*
 * Sends the three sign-in dialog HTTP requests through the request builder inherited from
 * BaseNetController. Each method builds its URL with getUrl, attaches an empty JSON body and the
 * caller's Volley success and failure listeners, and then sends the request. An exception thrown
 * while building or sending is caught and dropped, so the catch itself gives callers no signal.
 * getFunName overrides the base-class hook with a looked-up string.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class SignDialogNetController extends BaseNetController {
    private static final String logTag = StringLookup.get("");


    public SignDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.get("");
    }

    /**
     * 签到是否显示闭屏请求
     */
    public void requestShowCloseAd(int fromId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The second getUrl argument is a looked-up prefix with fromId appended as text, so fromId
        // 12 ends in "12".
        String url = getUrl(StringLookup.get(""), StringLookup.get("") + fromId);
        try {
            JSONObject jsonBody = new JSONObject();
            // The request is sent as GET even though an empty JSON body object is attached.
            requestBuilder()
                    .Url(url)
                    .Json(jsonBody)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }

    /**
     * 签到中双倍领取
     */
    public void requestDouble(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // POST with an empty body and no caller parameters; the URL is fixed by the looked-up
        // path.
        String url = getUrl(StringLookup.get(""));
        try {
            JSONObject jsonBody = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(jsonBody)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }



    /**
     * 拉取签到三次奖励
     */
    void requestJddAward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Package-private, so it is reachable only from this package, where SignInDialogController
        // calls it.
        String url = getUrl(StringLookup.get(""));
        try {
            JSONObject jsonBody = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(jsonBody)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }
}

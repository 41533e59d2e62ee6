/*
 * Package-private request builder for account endpoints, layered on UserNetController. It fetches
 * user info, binds WeChat fields and submits an arbitrary string map. Each method builds a JSON
 * body, requests POST explicitly, and hands the raw JSONObject response or the volley error
 * straight to the caller's listeners. Nothing is parsed or stored here.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号与绑定接口：用户信息、微信绑定、提交绑定参数（在 UserNetController 的接口之上）
 */
class UserBindNetController extends UserNetController {

    UserBindNetController(Context context) {
        super(context);
    }

    /**
     * Posts an empty JSON object to the login path; the response reaches the listener unchanged.
     */
    void fetchUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder()
                .Url(getUrl("api/user/login"))
                .Json(new JSONObject())
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
    }

    void bindWx(String iconUrl, String nickName, String openId, String unionId,
                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject json = new JSONObject();
        try {
            // A null argument removes that key rather than sending a JSON null, since org.json put
            // with null removes the name.
            json.put("iconUrl", iconUrl);
            json.put("nickName", nickName);
            json.put("openId", openId);
            json.put("unionId", unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder()
                .Url(getUrl("api/user/bindWeixin"))
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
    }

    void submitMap(HashMap<String, String> params, Response.Listener<JSONObject> listener,
                   Response.ErrorListener errorListener) {
        JSONObject json = new JSONObject();
        try {
            // Each entry becomes a top-level string field, and a null value drops its key. A null
            // key makes put throw, which ends the loop: earlier entries stay and the request is
            // still sent.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder()
                .Url(getUrl("api/user/submit"))
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
    }
}

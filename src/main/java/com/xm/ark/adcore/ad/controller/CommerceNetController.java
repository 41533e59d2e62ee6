/*
 * Sends the commercial configuration request: requestCommerceConfig resolves a decoded path
 * against the commerce host and fires a POST through the base controller's request builder,
 * handing the JSON reply or error to the caller's listeners.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {
    private final String tag = StringLookup.decode("");

    protected CommerceNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String tempVar = "";
        return StringLookup.decode(tempVar);
    }

    /**
     * 请求商业化配置
     */
    protected void requestCommerceConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){

        String path = StringLookup.decode("");
        // getHostCommerceNew supplies the full URL, and no JSON body is attached, so the POST
        // carries only the URL.
        String hostNew = getHostCommerceNew(path);

        requestBuilder()
                .Url(hostNew)
                .Success(listener)
                .Fail(errorListener)
                .Method(com.android.volley.Request.Method.POST)
                .build()
                .request();
    }
}

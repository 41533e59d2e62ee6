/*
 * Sends the WeChat task request: a fixed prefix is joined to the caller's path, and the URL is
 * formed by the base controller's getUrl. The request is a GET with an empty JSON body, and its
 * results go straight to the listeners the caller supplies.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * Description:微信相关功能网络请求
 */
public class WechatTaskNetController extends BaseNetController {

    private static final String pathPrefix = StringLookup.lookup("");
    protected WechatTaskNetController(Context context) {
        super(context);
    }

    /**
     * 功能名称
     */
    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }


    /**
     * 微信相关任务获取
     */
    void requestWxTask(String path, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // The prefix is placed before the caller's path, so the path must fit after it exactly as
        // given.
        String url = getUrl(pathPrefix + path);

        // The body stays empty; all request detail travels in the URL path.
        JSONObject json = new JSONObject();

        NetRequest.NetRequestBuilder builder = requestBuilder().Url(url)
                .Json(json)
                .Success(successListener)
                .Fail(errorListener);
        builder.Method(Request.Method.GET)
                .build()
                .request();
    }
}

package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;

import org.json.JSONObject;

import unnamed.ResponseWrapper;
import unnamed.ResultCallback;

/**
 * 后台接口控制器基类：地址 = 服务器地址 + 服务名 + 接口路径，请求走 NetRequest（签名 JSON POST）。
 * 服务器地址取系统属性 app.baseUrl（默认 http://127.0.0.1:8080/）。
 */
public abstract class BaseNetController {

    private static final String BASE_URL_PROPERTY = "app.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    protected Context mContext;
    /** 应用的 Volley 请求队列（直接发请求的子类用） */
    protected RequestQueue mRequestQueue;

    protected BaseNetController(Context context) {
        this.mContext = context;
        this.mRequestQueue = context != null ? NetWorker.getRequestQueue(context) : null;
    }

    protected static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * 服务名
     */
    protected abstract String getFunName();

    /**
     * 服务器地址，子类可换成其他服务的地址
     */
    protected String getHost() {
        return baseUrl();
    }

    protected String getUrl(String path) {
        return getHost() + getFunName() + path;
    }

    /**
     * 新版接口地址，默认同 getUrl
     */
    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    protected String getUrl(String path, String subPath) {
        return getUrl(path + subPath);
    }

    /**
     * 商业化服务的接口地址
     */
    protected String getHostCommerceNew(String path) {
        return baseUrl() + path;
    }

    /**
     * 数据上报服务的接口地址
     */
    protected String getHostXmsensors(String path) {
        return baseUrl() + path;
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }

    public Object getTag() {
        return getClass().getName();
    }

    /**
     * POSTs params (or an empty JSON) to path and answers the code, message and data (parsed as dataClass)
     * of the backend's answer; a failed request answers its error message.
     */
    protected <T> void post(Object tag, String path, final Class<T> dataClass, JSONObject params,
                            final ResultCallback<ResponseWrapper<T>> callback) {
        requestBuilder()
                .Url(getUrl(path))
                .Json(params == null ? new JSONObject() : params)
                .Method(Request.Method.POST)
                .Success(response -> {
                    ResponseWrapper<T> wrapper = new ResponseWrapper<>();
                    wrapper.setCode(response.optInt("code"));
                    wrapper.setMsg(response.optString("msg"));
                    String data = response.optString("data", null);
                    if (data != null) {
                        wrapper.setData(JSON.parseObject(data, dataClass));
                    }
                    if (callback != null) {
                        callback.onSuccess(wrapper);
                    }
                })
                .Fail(error -> {
                    if (callback != null) {
                        callback.onError(error.getMessage());
                    }
                })
                .build()
                .request();
    }
}

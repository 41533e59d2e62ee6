/*
 * Builds one signed request and queues it. A subclass's builder collects the URL, body, method and
 * listeners, and the constructor copies them. request() then builds the header and the body and
 * hands both to createRequest, whose Volley request goes into the queue. R is the type that build
 * returns, and T is the response type passed to the success listener.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.step_obraren.StringLookup;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类：签名请求头 + 包装请求体，由子类生成具体的 Volley 请求后加入队列（NetRequest 的泛型版本）
 */
public abstract class AbstractNetRequest<R, T> {

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    protected String mRequestUrl;
    protected Response.Listener<T> mListener;
    protected Response.ErrorListener mErrorListener;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;
    protected int mMethod;
    protected int mSuccessCode;

    /**
     * Copies the builder fields by reference once, so builder calls made after construction don't
     * reach this request.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<R, T> builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;
    }

    /**
     * Subclasses turn the header string and wrapped body into a Volley request, using the stored
     * URL, method, listeners and retry policy as they choose.
     */
    protected abstract Request<?> createRequest(String header, JSONObject requestData);

    public final void request() {
        // A JSONException while building the header is printed and nothing is queued, so neither
        // listener is called.
        try {
            mRequestQueue.add(createRequest(transformHeader(), transformJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected String transformHeader() throws JSONException {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(mContext);
        // The timestamp goes in before signing, so the signature covers it; both keys come from
        // StringLookup.
        pheadJson.put(StringLookup.lookup(""), System.currentTimeMillis());
        pheadJson.put(StringLookup.lookup(""), EncodeUtils.signFromJson(pheadJson));
        // Runs on the signed header, after signing and before it is serialized.
        SecureVerifier.SecureVerifyAdHead(pheadJson);
        return pheadJson.toString();
    }

    protected JSONObject transformJson() {
        // A non-empty array wins over the object; an empty or null array falls back to
        // mRequestData.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return NetSeverUtils.getParamJsonObject(mRequestData);
    }

    /**
     * 请求构建器（与 NetRequest.NetRequestBuilder 相同的链式接口，响应类型 T 由子类决定）
     */
    public abstract static class AbstractNetRequestBuilder<R, T> {

        protected final Context mContext;
        protected final RequestQueue mRequestQueue;
        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected Response.Listener<T> mListener;
        protected Response.ErrorListener mErrorListener;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        /**
         * The method is POST unless Method is called, and mSuccessCode stays 0 unless SuccessCode
         * is called.
         */
        protected int mMethod = Request.Method.POST;
        protected int mSuccessCode;

        /**
         * The context and queue are required up front and cannot change.
         */
        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            this.mContext = context;
            this.mRequestQueue = requestQueue;
        }

        /**
         * Each setter returns this for chaining, and the subclass's build returns R.
         */
        public AbstractNetRequestBuilder<R, T> Url(String url) {
            this.mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Json(JSONObject jsonObject) {
            this.mRequestData = jsonObject;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> JsonArray(JSONArray array) {
            this.mRequestArray = array;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Method(int method) {
            this.mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Success(Response.Listener<T> listener) {
            this.mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Fail(Response.ErrorListener errorListener) {
            this.mErrorListener = errorListener;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> SuccessCode(int code) {
            this.mSuccessCode = code;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> retryPolicy(DefaultRetryPolicy policy) {
            this.mDefaultRetryPolicy = policy;
            return this;
        }

        public abstract R build();
    }
}

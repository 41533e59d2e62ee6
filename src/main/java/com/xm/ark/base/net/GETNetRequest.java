/*
 * Builds Volley GET requests whose response body comes back as a String. requestBuilder hands out
 * a private builder bound to the request queue from NetWorker.getRequestQueue. Its build step
 * refuses a null URL and otherwise passes the builder to the superclass constructor. createRequest
 * then wraps the stored listeners in a StringRequest for mRequestUrl. Each callback forwards its
 * result only when the matching listener field is not null.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * GET请求
 */
public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    /**
     * ***********************************************************************************
     * GET
     * 请求
     * 工厂
     * 方法
     * <p>
     * *************************************************************************************
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        // Each call makes a fresh builder, but the queue comes from NetWorker for the given
        // context, so requests built here share whatever queue NetWorker returns.
        GETNetBuilder getNetBuilder = new GETNetBuilder(context, NetWorker.getRequestQueue(context));

        return getNetBuilder;
    }

    /**
     * Within this class the constructor is reached only from buildRequest, after the URL has been
     * checked.
     */
    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }


    /**
     * **********************************************************************************
     * GET
     * Builder
     * <p>
     * ****************************************************************************************
     */
    private static class GETNetBuilder extends AbstractNetRequestBuilder {
        /**
         * Raw generic supertype, so build() returns a plain AbstractNetRequest; callers of
         * requestBuilder still see the typed builder interface.
         */
        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public AbstractNetRequest build() {
            // Delegating to buildRequest means the URL check runs no matter which of the two
            // methods the caller uses.
            GETNetRequest getNetRequest = buildRequest();


            return getNetRequest;
        }

        public GETNetRequest buildRequest() {
            // Only null is rejected, so an empty URL passes this check and fails later, when
            // Volley handles the request.
            if (mRequestUrl == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringLookup.lookup(""));


                throw illegalArgumentException;
            }
            GETNetRequest getNetRequest = new GETNetRequest(this);

            return getNetRequest;
        }
    }

    /**
     * ******************************************************************************
     * * 构建
     * 具体
     * 请求
     * 的
     * 方法 *
     * *******************************************************************************
     */
    @Override
    protected Request<?> createRequest(final String tag, final JSONObject jsonObject) {
        // 回调
        Response.Listener<String> innerListener = response -> {
            if (LogUtils.isLogEnable()) {
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");

                String str = StringLookup.lookup("") + mMethod;
                StringLookup.lookup("");

                String str2 = StringLookup.lookup("") + mRequestUrl;
                StringLookup.lookup("");
                StringBuilder sb = new StringBuilder();

                sb.append(StringLookup.lookup(""));
                sb.append(mRequestData != null ? mRequestData.toString() : "");
                sb.toString();
                StringLookup.lookup("");

                String str3 = StringLookup.lookup("") + tag;
                StringLookup.lookup("");
                StringBuilder sb2 = new StringBuilder();

                sb2.append(StringLookup.lookup(""));
                sb2.append(response != null ? response : "");
                sb2.toString();
                StringLookup.lookup("");
                StringLookup.lookup("");

            }
            // With no listener set the response is dropped without any error, so callers must set
            // one before the request runs.
            if (mListener != null) {
                mListener.onResponse(response);
            }


        };

        // 错误回调
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");

                String str = StringLookup.lookup("") + mMethod;
                StringLookup.lookup("");

                String str2 = StringLookup.lookup("") + mRequestUrl;
                StringLookup.lookup("");
                StringBuilder sb = new StringBuilder();

                sb.append(StringLookup.lookup(""));
                sb.append(mRequestData != null ? mRequestData.toString() : "");
                sb.toString();
                StringLookup.lookup("");

                String str3 = StringLookup.lookup("") + tag;
                StringLookup.lookup("");
                StringBuilder sb2 = new StringBuilder();

                sb2.append(StringLookup.lookup(""));
                sb2.append(error != null ? error.getMessage() : "");
                sb2.toString();
                StringLookup.lookup("");
                StringLookup.lookup("");

            }
            // As with the success path, a null mErrorListener swallows the failure.
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }

        };

        // Only the method, the URL and the two listeners go into the StringRequest, so
        // mRequestData is not sent and any parameters must already be part of mRequestUrl.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mRequestUrl, innerListener, errorListener);

        return stringRequest;
    }

}

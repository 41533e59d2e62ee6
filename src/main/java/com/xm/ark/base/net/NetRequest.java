/*
 * Builds signed JSON requests and sends them through a Volley RequestQueue. A caller gets a
 * builder from requestBuilder, sets the URL, a body (object or array), the method, listeners, a
 * success code and a retry policy, and build() copies these into a NetRequest. request() or
 * requestOpen() then builds a timestamped, signed header, wraps the body through transformJson,
 * and adds a QuavafenJsonObjectRequest to the queue. Replies and errors go to the caller's
 * listeners when they are set. Each call to request() or requestOpen() queues a new request, so
 * one NetRequest can be sent more than once.
 */
package com.xm.ark.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {
    protected static final String TAG = StringLookup.lookup("");
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    /**
     * Never null after construction, because build() throws when no URL was set.
     */
    @NonNull
    protected String mRequestUrl;
    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;
    /**
     * A Volley Request.Method constant; the builder defaults it to POST.
     */
    protected int mMethod;
    /**
     * Passed unchanged to QuavafenJsonObjectRequest; the builder defaults it to 0.
     */
    protected int mSuccessCode;

    /**
     * Only references are assigned, so changes made later to the same JSONObject or JSONArray show
     * up in requests sent afterwards.
     */
    protected NetRequest(NetRequestBuilder builder) {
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
     * Every builder made here shares the queue returned by NetWorker.getRequestQueue for that
     * context.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        return NetRequestBuilder.createBuilder(context, NetWorker.getRequestQueue(context));
    }

    /**
     * Takes the header already serialized to a string and the body already wrapped by
     * transformJson, and sets a retry policy on the request. It does not add the request to the
     * queue; request() and requestOpen() do that.
     */
    protected Request<?> createRequest(final String header, JSONObject transformJson) {
        QuavafenJsonObjectRequest request = new QuavafenJsonObjectRequest(
                this.mMethod,
                this.mRequestUrl,
                transformJson,
                header,
                response -> {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    String tmp1 = StringLookup.lookup("") + mMethod;
                    String tmp2 = StringLookup.lookup("") + mRequestUrl;
                    String tmp3 = StringLookup.lookup("") + (mRequestData != null ? mRequestData.toString() : "");
                    String tmp4 = StringLookup.lookup("") + header;
                    String tmp5 = StringLookup.lookup("") + (response == null ? "" : response.toString());
                    StringLookup.lookup("");

                    // Each listener is optional, so a request built without Success or Fail still
                    // runs and its result is dropped.
                    if (mListener != null) {
                        mListener.onResponse(response);
                    }
                },
                (VolleyError error) -> {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    String tmp1 = StringLookup.lookup("") + mMethod;
                    String tmp2 = StringLookup.lookup("") + mRequestUrl;
                    String tmp3 = StringLookup.lookup("") + (mRequestData != null ? mRequestData.toString() : "");
                    String tmp4 = StringLookup.lookup("") + header;
                    String tmp5 = StringLookup.lookup("") + (error == null ? "" : error.getMessage());
                    StringLookup.lookup("");

                    // Same null check for the error path; a missing Fail listener means errors
                    // pass unnoticed.
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(error);
                    }
                },
                this.mSuccessCode);

        // When no policy was given, the request gets a 30000 ms timeout with Volley's default
        // retry count and backoff multiplier.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        StringLookup.lookup("");
        StringLookup.lookup("");
        String tmpA = StringLookup.lookup("") + mMethod;
        String tmpB = StringLookup.lookup("") + mRequestUrl;
        String tmpC = mRequestArray != null ?
                StringLookup.lookup("") + mRequestArray.toString() :
                StringLookup.lookup("") + (mRequestData != null ? mRequestData.toString() : "");
        String tmpD = StringLookup.lookup("") + header;
        StringLookup.lookup("");

        return request;
    }

    /**
     * Signs the header with signFromJson. If building the header throws JSONException, the trace
     * is printed and nothing is queued, and neither listener is told.
     */
    public final void request() {
        try {
            Request<?> createRequest = createRequest(transformHearer(false), transformJson());
            mRequestQueue.add(createRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as request(), but the header is signed with openSignFromJson.
     */
    public final void requestOpen() {
        try {
            Request<?> createRequest = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(createRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the current time is put into the header before signing, so the signature
     * covers it, and the signature is added only afterwards. SecureVerifier then gets the finished
     * header before it is serialized. A new timestamp is taken on every call.
     */
    protected String transformHearer(boolean isOpen) throws JSONException {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(this.mContext);
        pheadJson.put(StringLookup.lookup(""), System.currentTimeMillis());
        String signFromJson = isOpen ? EncodeUtils.openSignFromJson(pheadJson) : EncodeUtils.signFromJson(pheadJson);
        pheadJson.put(StringLookup.lookup(""), signFromJson);
        SecureVerifier.SecureVerifyAdHead(pheadJson);
        return pheadJson.toString();
    }

    /**
     * A non-empty array takes priority over the object body. A null or empty array falls back to
     * the object, so JsonArray(new JSONArray()) together with Json(obj) sends obj.
     */
    protected JSONObject transformJson() {
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return NetSeverUtils.getParamJsonObject(mRequestData);
    }

    /**
     * Fluent setters each return the same builder; only build() checks the values.
     */
    public static class NetRequestBuilder {
        private JSONObject mRequestData;
        private JSONArray mRequestArray;
        private String mRequestUrl;
        private Response.Listener<JSONObject> mListener;
        private Response.ErrorListener mErrorListener;
        private Context mContext;
        private DefaultRetryPolicy mDefaultRetryPolicy;
        private RequestQueue mRequestQueue;
        private int mMethod;
        private int mSuccessCode;

        /**
         * Default settings: POST and success code 0, with no listeners, URL or retry policy.
         */
        private NetRequestBuilder(Context context) {
            this.mMethod = Request.Method.POST;
            this.mSuccessCode = 0;
            this.mContext = context;
        }

        static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            NetRequestBuilder netRequestBuilder = new NetRequestBuilder(context);
            netRequestBuilder.mRequestQueue = requestQueue;

            return netRequestBuilder;
        }

        public NetRequestBuilder Fail(Response.ErrorListener errorListener) {
            this.mErrorListener = errorListener;
            return this;
        }

        public NetRequestBuilder Json(JSONObject jSONObject) {
            this.mRequestData = jSONObject;
            return this;
        }

        public NetRequestBuilder JsonArray(JSONArray array) {
            this.mRequestArray = array;
            return this;
        }

        public NetRequestBuilder Method(int method) {
            this.mMethod = method;
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            this.mListener = listener;
            return this;
        }

        public NetRequestBuilder SuccessCode(int code) {
            this.mSuccessCode = code;
            return this;
        }

        public NetRequestBuilder Url(String url) {
            this.mRequestUrl = url;
            return this;
        }

        /**
         * A missing body becomes an empty JSONObject before the URL check, so transformJson always
         * gets a non-null object. A missing URL throws IllegalArgumentException.
         */
        public NetRequest build() {
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            if (mRequestUrl == null) {
                String errorMsg = StringLookup.lookup("");
                IllegalArgumentException e = new IllegalArgumentException(errorMsg);
                throw e;
            }
            return new NetRequest(this);
        }

        /**
         * Passing null, or never calling this, leaves createRequest's 30-second default in place.
         */
        public NetRequestBuilder retryPolicy(DefaultRetryPolicy policy) {
            this.mDefaultRetryPolicy = policy;
            return this;
        }
    }
}

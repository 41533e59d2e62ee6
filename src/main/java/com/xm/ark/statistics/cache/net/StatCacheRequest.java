/*
 * A cache-specific NetRequest that builds a gzip JSON request and fans each successful reply out
 * to two listeners. StatCacheRequestBuilder puts the URL, body, method and fail listener into a
 * NetRequestBuilder, but keeps the ack and response listeners itself; build passes both into the
 * constructor. The constructor installs a composite mListener, and createRequest wires the Volley
 * callbacks to mListener and mErrorListener. transformJson records the body it produces, so the
 * ack listener can be given that body when the server answers.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * Function:  cache封装的StarbabaJsonRequest
 */
public final class StatCacheRequest extends NetRequest {


    /**
     * Caller's listener from setResponseListener; it receives the server reply.
     */
    private final Response.Listener<JSONObject> successListener;
    /**
     * Listener from the package-private setListener; it receives transformedJson, not the reply.
     */
    private final Response.Listener<JSONObject> ackListener;
    /**
     * Set by transformJson; it stays null until that runs, in which case the ack listener is
     * called with null.
     */
    private JSONObject transformedJson;

    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        super(builder.netBuilder);
        this.successListener = builder.responseListener;
        this.ackListener = builder.listener;
        // The ack listener runs before the caller's listener, so the sent body is handed off first
        // even if the response listener later throws.
        this.mListener = new Response.Listener<JSONObject>() {
            public void deliver(JSONObject response) {
                if (ackListener != null) {
                    ackListener.onResponse(transformedJson);
                }
                if (successListener != null) {
                    successListener.onResponse(response);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                this.deliver(response);
            }
        };
    }

    @Override
    protected Request<?> createRequest(String url, JSONObject requestJson) {
        // Wraps requestJson and url into a gzip JSON request whose success and error callbacks end
        // by forwarding to mListener and mErrorListener, each checked for null first.
        Request<JSONObject> request = new QuavafenJsonObjectGzipRequest(this.mMethod, this.mRequestUrl, requestJson, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                String methodLine = StringLookup.decrypt("") + mMethod;
                StringLookup.decrypt("");
                String urlLine = StringLookup.decrypt("") + mRequestUrl;
                StringLookup.decrypt("");
                StringBuilder sb = new StringBuilder().append(StringLookup.decrypt(""));
                JSONObject mRequestData = StatCacheRequest.this.mRequestData;
                sb.append(mRequestData != null ? mRequestData.toString() : "").toString();
                StringLookup.decrypt("");
                String paramLine = StringLookup.decrypt("") + url;
                StringLookup.decrypt("");
                new StringBuilder().append(StringLookup.decrypt("")).append(response != null ? response.toString() : "")
                        .toString();
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                // 回调mListener
                if (mListener != null) {
                    mListener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                String methodLine = StringLookup.decrypt("") + mMethod;
                StringLookup.decrypt("");
                String urlLine = StringLookup.decrypt("") + mRequestUrl;
                StringLookup.decrypt("");
                StringBuilder sb = new StringBuilder().append(StringLookup.decrypt(""));
                JSONObject mRequestData = StatCacheRequest.this.mRequestData;
                sb.append(mRequestData != null ? mRequestData.toString() : "").toString();
                StringLookup.decrypt("");
                String paramLine = StringLookup.decrypt("") + url;
                StringLookup.decrypt("");
                new StringBuilder().append(StringLookup.decrypt("")).append(error != null ? error.getMessage() : "").toString();
                StringLookup.decrypt("");
                StringLookup.decrypt("");
                // With no error listener set, the failure goes no further than this callback.
                if (StatCacheRequest.this.mErrorListener != null) {
                    StatCacheRequest.this.mErrorListener.onErrorResponse(error);
                }
            }
        }, this.mSuccessCode);
        // A policy already set on the base request wins; otherwise the default is a 30000 ms
        // timeout, 0 retries and backoff multiplier 1.0, so Volley reports a failed upload once
        // and does not resend it.
        if (this.mDefaultRetryPolicy != null) {
            request.setRetryPolicy(this.mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        }

        StringLookup.decrypt("");
        StringLookup.decrypt("");
        StringLookup.decrypt("");
        StringLookup.decrypt("");
        StringLookup.decrypt("");
        String methodLine = StringLookup.decrypt("") + mMethod;
        StringLookup.decrypt("");
        String urlLine = StringLookup.decrypt("") + mRequestUrl;
        // mRequestArray takes precedence over mRequestData when both are set.
        if (this.mRequestArray != null) {
            StringLookup.decrypt("");
            String dataLine = StringLookup.decrypt("") + this.mRequestArray.toString();
        } else {
            StringLookup.decrypt("");
            StringBuilder sb = new StringBuilder().append(StringLookup.decrypt(""));
            JSONObject mRequestData = this.mRequestData;
            sb.append(mRequestData != null ? mRequestData.toString() : "").toString();
        }

        StringLookup.decrypt("");
        String paramLine = StringLookup.decrypt("") + url;
        StringLookup.decrypt("");
        StringLookup.decrypt("");
        return request;
    }

    @Override
    protected JSONObject transformJson() {
        // Stores the base transform so the composite listener can later pass exactly this object
        // to ackListener; a second call replaces the stored value.
        this.transformedJson = super.transformJson();
        return this.transformedJson;
    }

    /**
     * Splits the settings: URL, JSON, method and fail listener go straight into the shared
     * NetRequestBuilder, while the two success listeners are held here because StatCacheRequest
     * combines them itself.
     */
    public static class StatCacheRequestBuilder {
        private Response.Listener<JSONObject> responseListener;
        private final NetRequest.NetRequestBuilder netBuilder;
        private Response.Listener<JSONObject> listener;

        public StatCacheRequestBuilder(Context context) {
            this.netBuilder = NetRequest.requestBuilder(context);
        }

        public StatCacheRequestBuilder setUrl(String url) {
            this.netBuilder.Url(url);
            return this;
        }

        public StatCacheRequestBuilder setJson(JSONObject json) {
            this.netBuilder.Json(json);
            return this;
        }

        /**
         * Values follow Volley's Request.Method constants; the cache controller passes 1 for POST.
         */
        public StatCacheRequestBuilder setMethod(int method) {
            this.netBuilder.Method(method);
            return this;
        }

        public StatCacheRequestBuilder setFailListener(Response.ErrorListener listener) {
            this.netBuilder.Fail(listener);
            return this;
        }

        public StatCacheRequestBuilder setResponseListener(Response.Listener<JSONObject> listener) {
            this.responseListener = listener;
            return this;
        }

        /**
         * Package-private, so only classes in this package, such as the cache controller, can set
         * the ack listener.
         */
        StatCacheRequestBuilder setListener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call constructs a new StatCacheRequest that shares this builder's
         * NetRequestBuilder.
         */
        public StatCacheRequest build() {
            return new StatCacheRequest(this);
        }
    }
}

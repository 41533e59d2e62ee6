/*
 * Builds Volley requests whose JSON body is encrypted with EncodeUtils and whose reply is
 * decrypted back to text before use. requestBuilder returns a builder tied to the shared request
 * queue. build supplies an empty JSON body when none was set and rejects a missing URL.
 * createRequest wraps the caller's listeners and applies a retry policy. The inner request
 * decrypts the reply, checks its status against the success code, and hands a payload string that
 * is re-parsed into a JSONObject for the caller. Failures reach the caller's error listener as
 * ParseError, QuavafenServerError or VolleyError.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {
    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // The success status for every request of this type is fixed to 0, set after the base
        // constructor runs.
        mSuccessCode = 0;
    }

    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        // The queue comes from NetWorker for this context, and the builder is created with it.
        RequestQueue requestQueue = NetWorker.getRequestQueue(context);
        return new SecurityBuilder(context, requestQueue);
    }

    @Override
    protected Request<?> createRequest(final String headerStr, JSONObject requestData) {
        // Wraps the caller's listener so a reply is passed on only when mListener is set; the
        // block before it runs only with logging enabled and leaves the reply unchanged.
        Response.Listener<JSONObject> listener = response -> {
            if (LogUtils.isLogEnable()) {
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                String methodText = StringLookup.get("") + mMethod;
                StringLookup.get("");
                String urlText = StringLookup.get("") + mRequestUrl;
                StringLookup.get("");
                StringBuilder sb = new StringBuilder().append(StringLookup.get(""));
                sb.append(mRequestData != null ? mRequestData.toString() : "").toString();
                StringLookup.get("");
                String headerText = StringLookup.get("") + headerStr;
                StringLookup.get("");
                new StringBuilder().append(StringLookup.get("")).append(response != null ? response.toString() : "")
                        .toString();
                StringLookup.get("");
                StringLookup.get("");
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // Errors are forwarded the same way, only when mErrorListener is set.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                String methodText = StringLookup.get("") + mMethod;
                StringLookup.get("");
                String urlText = StringLookup.get("") + mRequestUrl;
                StringLookup.get("");
                StringBuilder sb = new StringBuilder().append(StringLookup.get(""));
                sb.append(mRequestData != null ? mRequestData.toString() : "").toString();
                StringLookup.get("");
                String headerText = StringLookup.get("") + headerStr;
                StringLookup.get("");
                new StringBuilder().append(StringLookup.get("")).append(error != null ? error.getMessage() : "")
                        .toString();
                StringLookup.get("");
                StringLookup.get("");
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };
        // The success code and header string are passed by value here, so later changes to those
        // fields do not reach this request.
        Request<String> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, requestData, headerStr, listener, errorListener, mSuccessCode);
        //设置重试策略
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        if (LogUtils.isLogEnable()) {
            StringLookup.get("");
            StringLookup.get("");
            StringLookup.get("");
            StringLookup.get("");
            StringLookup.get("");
            String methodText = StringLookup.get("") + mMethod;
            StringLookup.get("");
            String urlText = StringLookup.get("") + mRequestUrl;
            if (mRequestArray != null) {
                StringLookup.get("");
                String dataText = StringLookup.get("") + mRequestArray.toString();
            } else {
                StringLookup.get("");
                StringBuilder sb2 = new StringBuilder().append(StringLookup.get(""));
                sb2.append(mRequestData != null ? mRequestData.toString() : "").toString();
            }
            StringLookup.get("");
            String headerText = StringLookup.get("") + headerStr;
            StringLookup.get("");
            StringLookup.get("");
        }

        return request;
    }


    /**
     * Inner request that sends encrypted text and hands decrypted reply payload strings to its
     * response callback.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest {

        public static final int STATUS_SUCCESS = 0;

        /**
         * This status counts as success in deliverResponse(String); it is replaced by the
         * constructor argument.
         */
        private int mSuccessCode = STATUS_SUCCESS;

        private String mHeaderStr;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                         String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                         int successCode) {
            // The body is the encrypted form of the whole JSON text, so jsonRequest must not be
            // null here. The response lambda re-parses the payload string chosen in
            // deliverResponse(String), so a payload that is not JSON object text reaches
            // errorListener as a VolleyError.
            super(method, url, EncodeUtils.encryptData(jsonRequest.toString()), response -> {
                if (listener != null) {
                    JSONObject jsonResponse;
                    try {
                        jsonResponse = new JSONObject((String) response);
                        listener.onResponse(jsonResponse);
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
            }, errorListener);
            if (LogUtils.isLogEnable()) {
                StringLookup.get("");
                String bodyText = StringLookup.get("") + EncodeUtils.encryptData(jsonRequest.toString());
            }
            mSuccessCode = successCode;
            mHeaderStr = headerStr;

            // This is the same key-stripping as in QuavafenJsonObjectRequest, except that a parse
            // failure is ignored silently and headerStr stays as given.
            try {
                JSONObject headerObj = new JSONObject(headerStr);
                if (headerObj.has(StringLookup.get(""))) {
                    headerObj.remove(StringLookup.get(""));
                    mHeaderStr = headerObj.toString();
                }
            } catch (JSONException ignored) {
            }
        }

        @Override
        protected void deliverResponse(Object response) {
            // Volley calls this raw-typed override; the cast sends every reply into the String
            // overload below, where the status check happens.
            deliverResponse((String) response);
        }

        @Override
        public String getBodyContentType() {
            return StringLookup.get("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A present header string replaces all other headers with that single looked-up entry;
            // an empty or null string falls back to the parent's headers.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> map = new HashMap<>();
                map.put(StringLookup.get(""), mHeaderStr);
                return map;
            }
            return super.getHeaders();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            Response<String> result;
            try {
                // Reply bytes are decoded with the platform default charset, then decrypted by
                // EncodeUtils.decryptText; any exception there becomes a ParseError.
                result = Response.success(EncodeUtils.decryptText(new String(response.data)),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
            return result;
        }

        protected void deliverResponse(String response) {
            StringLookup.get("");
            String responseText = StringLookup.get("") + response;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 for a missing or non-numeric status, which matches the fixed
                // success code 0.
                int status = jsonObject.optInt(StringLookup.get(""));

                if (status == mSuccessCode) {
                    // On success, the payload under a looked-up key is forwarded when it differs
                    // from a looked-up comparison string. Otherwise a fixed looked-up string is
                    // forwarded, and either way the response callback parses what it receives as
                    // JSON.
                    if (jsonObject.optString(StringLookup.get("")) != null
                            && !StringLookup.get("").equals(jsonObject.optString(StringLookup.get("")))) {
                        super.deliverResponse(jsonObject.optString(StringLookup.get("")));
                    } else {
                        super.deliverResponse(StringLookup.get(""));
                    }
                } else {
                    // A status that does not match becomes a QuavafenServerError with that status
                    // as its error code; optString gives an empty message when the key is absent.
                    String message = jsonObject.optString(StringLookup.get(""));

                    QuavafenServerError serverError = new QuavafenServerError();
                    serverError.setErrorCode(status);
                    serverError.setMessage(message);
                    deliverError(serverError);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }
    }


    /**
     * Builder that validates the collected settings before creating a SecurityNetRequest.
     */
    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {

        protected SecurityBuilder(Context context, RequestQueue mRequestQueue) {
            super(context, mRequestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // A missing body becomes an empty JSONObject, so the inner request always has JSON
            // text to encrypt.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            // A null URL fails at once with IllegalArgumentException, before any request object
            // exists.
            if (mRequestUrl == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringLookup.get(""));
                throw e;
            }

            return new SecurityNetRequest(this);
        }
    }
}

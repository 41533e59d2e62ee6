/*
 * Volley JSON request that judges success by a flag in the response body rather than by HTTP
 * status. Every request gets a single 10-second attempt. Its headers are replaced by one header
 * carrying a JSON document of common parameters merged with the caller's headers. A body whose
 * flag is false becomes a CommonServerError routed to the error listener.
 */
package com.obraren.tool.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.NetworkParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsonRequest extends JsonObjectRequest {

    private final HashMap<String, String> headers;
    private String url;
    private JSONObject body;

    public CommonJsonRequest(int method, String url, JSONObject jsonRequest, HashMap<String, String> headers, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.headers = headers;
        this.url = url;
        this.body = jsonRequest;
        setupRetryPolicy();
    }

    private void setupRetryPolicy() {
        // 10000 ms timeout, zero retries and a zero backoff multiplier, so a slow server yields
        // one TimeoutError and no resend.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 0);
        setRetryPolicy(retryPolicy);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        String msg = String.format(StringLookup.lookup(""), url, headers, error.toString());
        StringLookup.lookup("");
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        String requestStr = StringLookup.lookup("");
        requestStr += url;
        if (body != null) {
            requestStr += StringLookup.lookup("") + body.toString();
        }
        String responseStr = StringLookup.lookup("") + response.toString();
        // optBoolean returns false when the key is absent or not convertible, so a body without
        // the flag counts as a failure.
        final boolean success = response.optBoolean(StringLookup.lookup(""));
        if (success) {
            super.deliverResponse(response);
        } else {
            int httpStatus = response.optInt(StringLookup.lookup(""));
            int errorCode = response.optInt(StringLookup.lookup(""));
            String toastErrorMsg = response.optString(StringLookup.lookup(""));

            CommonServerError serverError = new CommonServerError(response.toString());
            serverError.setCode(httpStatus);
            // A zero or missing error code falls back to the status value: status 500 with no code
            // gives errorCode 500.
            serverError.setErrorCode(errorCode == 0 ? httpStatus : errorCode);
            serverError.setToastMsg(toastErrorMsg);
            // Routing through deliverError means the caller's error listener receives this, and
            // the success listener never sees the body.
            deliverError(serverError);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        JSONObject headers = NetworkParams.buildRequestParamsLite(Utils.getApp());
        // A null parameter document aborts the request: the error is delivered, the request is
        // cancelled and an empty header map is returned.
        if (headers == null) {
            deliverError(new VolleyError(StringLookup.lookup("")));
            cancel();
            return new HashMap<>();
        }
        if (this.headers != null) {
            for (String key : this.headers.keySet()) {
                try {
                    // Caller headers are written after the common ones, so a key present in both
                    // keeps the caller's value.
                    headers.put(key, this.headers.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        String headerJsonStr = headers.toString();
        String logStr = StringLookup.lookup("");
        logStr += StringLookup.lookup("") + headerJsonStr;
        // All headers travel as one header whose value is the merged JSON string, not as separate
        // HTTP headers.
        params.put(StringLookup.lookup(""), headerJsonStr);
        return params;
    }
}

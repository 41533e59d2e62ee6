/*
 * Sends the same JSON request as its parent, but the body goes out gzip-compressed and one extra
 * header is added. Response parsing and the status check on delivery are inherited unchanged.
 */
package com.xm.ark.base.net;


import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {
    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, headerStr, listener, errorListener);
    }

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, headerStr, listener, errorListener, successCode);
    }

    @Override
    public byte[] getBody() {
        // The parent's serialized JSON bytes are passed through FileUtil.getGZIPBytes, so only the
        // compressed form is sent, while the parent's body content type is kept.
        return FileUtil.getGZIPBytes(super.getBody());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The parent's headers are copied into a new mutable map before one entry is added, so the
        // parent's own map is left untouched.
        Map<String, String> headers = new HashMap<>(super.getHeaders());

        headers.put(StringLookup.get(""), StringLookup.get(""));

        return headers;
    }
}

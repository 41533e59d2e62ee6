/*
 * Volley request that sends a JSON object body and sends a preloaded header string as a single
 * header value. The reply body goes through FileUtil.getUnZipString and is parsed into a
 * JSONObject. On delivery, an integer status is compared with the configured success code. A match
 * hands only a nested object to the listener; any other value becomes a QuavafenServerError
 * carrying that status and a message. Failures while decoding or while reading the reply are
 * delivered as ParseError.
 */
package com.xm.ark.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuavafenJsonObjectRequest extends JsonObjectRequest {

    public static final int STATUS_SUCCESS = 0;           //请求成功
    public static final int STATUS_SERVER_HANDLE_ERROR = -1; //服务器处理异常
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2; //业务处理错误
    public static final int STATUS_OVERDUE = -3;
    public static final int STATUS_REGISTER = -4;

    /**
     * This is the status value that deliverResponse treats as success; it starts at 0 and is
     * replaced by the constructor argument.
     */
    private int mSuccessCode = STATUS_SUCCESS;

    /**
     * JSON text sent as one header value; the constructor may rewrite it with one key removed.
     */
    private String mHeaderStr;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                     String headerStr, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        // The success code defaults to STATUS_SUCCESS, which is 0.
        this(method, url, jsonRequest, headerStr, listener, errorListener, STATUS_SUCCESS);
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                     String headerStr, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mHeaderStr = headerStr;

        // If headerStr parses as a JSON object holding a looked-up key, that key is dropped and
        // the re-serialized object replaces mHeaderStr. If parsing throws JSONException, the
        // original string is kept and the exception is only printed.
        try {
            JSONObject headerObj = new JSONObject(headerStr);
            if (headerObj.has(StringLookup.get(""))) {
                headerObj.remove(StringLookup.get(""));
                mHeaderStr = headerObj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSuccessCode = successCode;
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return StringLookup.get("");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        //使用预加载的header数据
        if (!TextUtils.isEmpty(mHeaderStr)) {
            Map<String, String> map = new HashMap<>();
            map.put(StringLookup.get(""), mHeaderStr);
            return map;
        }
        return super.getHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            //解析数据
            String jsonString = FileUtil.getUnZipString(response.data);

            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
        return result;
    }

    protected void deliverResponse(JSONObject response) {
        StringLookup.get("");
        String responseText = StringLookup.get("") + response;
        try {
            // optInt returns 0 when the key is missing or not numeric, so with the default success
            // code a reply without a status is treated as success (0 == 0).
            int status = response.optInt(StringLookup.get(""));

            if (status == mSuccessCode) {
                // Only the nested object under a looked-up key reaches the listener; optJSONObject
                // yields null when that value is absent or not an object.
                super.deliverResponse(response.optJSONObject(StringLookup.get("")));
            } else {
                // optString returns an empty string when the message key is missing, so the
                // error's message is never null on this path.
                String message = response.optString(StringLookup.get(""));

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

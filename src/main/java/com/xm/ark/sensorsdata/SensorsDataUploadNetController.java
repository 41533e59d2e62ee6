/*
 * Sends analytics payloads as JSON POST requests through the base controller's request builder.
 * Each upload method builds its URL with getHostCommerceNew from a looked-up path and wraps the
 * caller's JSON under looked-up keys. All three use the same retry policy and pass the caller's
 * listeners straight to the request. uploadDataWithFlag adds a boolean true entry. uploadEncrypted
 * sends the event name with an AES-encrypted string of the payload, and falls back to the plain
 * payload if any step throws.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策数据上报网络控制器
 */
class SensorsDataUploadNetController extends BaseNetController {


    private static final String lookupKey = StringLookup.lookup("");
    public SensorsDataUploadNetController(Context context) {
        super(context);
    }

    /**
     * Gives the base controller its function name, taken from the string lookup.
     */
    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    /**
     * 数据上传
     *
     * @param jsonObject      数据上传内容
     * @param successListener 成功监听
     * @param errorListener   错误监听
     */
    public void uploadData(JSONObject jsonObject, Response.Listener<JSONObject> successListener,
                           Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(StringLookup.lookup(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONUtils.formatJson(params.toString());

        // The first timeout is 2500 ms, with up to 3 retries at the default backoff multiplier.
        // Volley adds timeout × multiplier on each retry, so with a multiplier of 1.0 the waits
        // run 2500, 5000, 10000 and 20000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // Sends a POST with params as its body, and success or failure goes directly to the
        // caller's listeners.
        requestBuilder().Url(url)
                .Json(params)
                .retryPolicy(retryPolicy)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();;

    }

    /**
     * 数据上传
     *
     * @param jsonObject      数据上传内容
     * @param successListener 成功监听
     * @param errorListener   错误监听
     */
    public void uploadDataWithFlag(JSONObject jsonObject, Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(StringLookup.lookup(""));
        JSONObject params = new JSONObject();
        try {
            // This boolean true entry, put before the payload, is the only difference from
            // uploadData.
            params.put(StringLookup.lookup(""), true);
            params.put(StringLookup.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONUtils.formatJson(params.toString());

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestBuilder().Url(url)
                .Json(params)
                .retryPolicy(retryPolicy)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();;

    }

    /**
     * Sends eventName with the payload. When jsonObject is null, only the event name is sent, with
     * no encrypted field and no flag.
     */
    public void uploadEncrypted(String eventName, JSONObject jsonObject, Response.Listener<JSONObject> successListener,
                                Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(StringLookup.lookup(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.lookup(""), eventName);
            if (jsonObject != null) {
                // Encrypts the payload's string form. The flag is added only after both encrypt
                // and the put succeed, so a failure leaves no flag.
                String encode = AESUtils.encrypt(jsonObject.toString());
                params.put(StringLookup.lookup(""), encode);
                params.put(StringLookup.lookup(""), true);
            }
        } catch (Exception e) {
            // Any exception here, including one from encrypt, falls back to putting the raw
            // payload object under a looked-up key, so the body then carries the unencrypted data.
            e.printStackTrace();
            try {
                params.put(StringLookup.lookup(""), jsonObject);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // In debug builds only, formats a readable copy of the event name and payload, since the
        // sent body holds ciphertext. Errors here are swallowed, so they cannot stop the upload.
        if (AdCoreContext.isDebug()) {
            if (jsonObject != null) {
                try {
                    JSONObject jsonObjectOriginal = new JSONObject();
                    jsonObjectOriginal.put(StringLookup.lookup(""), eventName);
                    jsonObjectOriginal.put(StringLookup.lookup(""), jsonObject);
                    JSONUtils.formatJson(jsonObjectOriginal.toString());
                } catch (Exception e) {

                }
            }
        }


        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestBuilder().Url(url)
                .Json(params)
                .retryPolicy(retryPolicy)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();;

    }




}

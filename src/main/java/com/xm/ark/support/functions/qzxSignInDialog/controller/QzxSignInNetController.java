/*
 * Builds and queues the sign-in statistics request. The target URL is picked by whether net mode
 * is enabled, and the body nests the request header, caller data, Android id and type inside an
 * inner object, next to two numeric fields set to 0. The request goes straight onto the inherited
 * request queue instead of the request builder.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class QzxSignInNetController extends BaseNetController {
    private final String logTag = getClass().getSimpleName();
    private Context context;

    protected QzxSignInNetController(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getFunName() {
        return StringLookup.decrypt("");
    }

    void requestSignIn(String type, JSONObject postData, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            String requestUrl = StringLookup.decrypt("");

            // When net mode is on, a second lookup URL replaces the default one.
            if (AdCoreContext.isNetModeEnabled()) {
                requestUrl = StringLookup.decrypt("");
            }
            JSONObject gmFortune = new JSONObject();
            JSONObject fortune = new JSONObject();
            fortune.put(StringLookup.decrypt(""), AdCoreContext.buildRequestHeader());
            fortune.put(StringLookup.decrypt(""), postData);
            fortune.put(StringLookup.decrypt(""), Machine.getAndroidId(context));
            fortune.put(StringLookup.decrypt(""), type);
            gmFortune.put(StringLookup.decrypt(""), fortune);
            gmFortune.put(StringLookup.decrypt(""), 0);
            gmFortune.put(StringLookup.decrypt(""), 0);
            Request<JSONObject> jsonRequest = new JsonObjectRequest(
                    requestUrl, gmFortune, listener, errorListener);
            // Keeps Volley from storing or serving a cached reply, so every sign-in reaches the
            // server.
            jsonRequest.setShouldCache(false);
            // mRequestQueue comes from BaseNetController; a JSONException above is swallowed,
            // leaving both listeners uncalled and no event beyond code 1 posted.
            mRequestQueue.add(jsonRequest);

        } catch (JSONException e) {
        }
    }


}

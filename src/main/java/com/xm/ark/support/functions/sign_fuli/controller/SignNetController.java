/*
 * Sends the sign-info request for SignController as a GET with an empty JSON body and the caller's
 * listeners. Unlike SignDialogNetController it has no try/catch, so an exception from building or
 * sending reaches the caller. The protected constructor and package-private method limit use to
 * this package and subclasses.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class SignNetController extends BaseNetController {

    protected SignNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.get("");
    }

    void requestSignInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.get(""));
        JSONObject jsonBody = new JSONObject();
        requestBuilder()
                .Url(url)
                .Json(jsonBody)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.GET)
                .build()
                .request();
    }

}

/*
 * Sends the two sign-award network requests through the BaseNetController request builder, each
 * with an empty JSON body and caller-supplied success and error listeners. Endpoint names come
 * from StringLookup, and results reach the caller only through the listeners, since both methods
 * return nothing.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class SignAwardNetController extends BaseNetController {
    protected SignAwardNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    void requestSignInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            // An exception thrown while building or sending is printed here and neither rethrown
            // nor passed to errorListener.
            requestBuilder().Url(url).Json(new JSONObject()).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void requestSignAd(int i, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The second URL argument is a looked-up text with i appended, so the call from
        // SignAwardPresenter with i = 3 ends it in the digit 3.
        String url = getUrl(StringLookup.lookup(""), StringLookup.lookup("") + i);
        try {
            requestBuilder().Url(url).Json(new JSONObject()).Success(listener).Fail(errorListener).Method(0).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

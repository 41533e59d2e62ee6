/*
 * Requests the widget data with one GET call through BaseNetController's request builder. The
 * parsed JSON response or the error goes to the listeners the caller supplies.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

class WidgetNetController extends BaseNetController {

    private final String className = this.getClass().getSimpleName();

    WidgetNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    /**
     * Results arrive only through the two listeners. An exception thrown while building or issuing
     * the request is printed and swallowed, so in that case neither listener is called.
     */
    void fetchData(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            requestBuilder()
                    .Url(url)
                    .Json(new JSONObject())
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

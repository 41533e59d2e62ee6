/*
 * Sends three JSON requests through the request builder inherited from BaseNetController, each to
 * a URL that getUrl makes from a looked-up path. Each method builds its JSON body, hands the
 * caller's success and fail listeners to the builder and fires the request, so results come back
 * only through those listeners. Any exception while building is printed and swallowed, and then
 * neither listener is called.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class UserNetController extends BaseNetController {

    private final String tag = getClass().getSimpleName();

    public UserNetController(Context context) {
        super(context);
    }

    /**
     * Supplies the function name the base class asks for; nothing in this class calls it directly.
     */
    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    public void fetchInfo(Response.Listener<JSONObject> jsonListener, Response.ErrorListener fail) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            // An empty JSON body is attached even though the request uses GET.
            JSONObject object = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(object)
                    .Success(jsonListener)
                    .Fail(fail)
                    .Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitData(int userId, int type, String cardNo, Response.Listener<JSONObject> jsonListener, Response.ErrorListener fail) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject object = new JSONObject();
            // All three fields are always put; a null cardNo makes JSONObject.put drop that key
            // instead of sending a null.
            object.put(StringLookup.lookup(""), userId);
            object.put(StringLookup.lookup(""), type);
            object.put(StringLookup.lookup(""), cardNo);
            requestBuilder()
                    .Url(url)
                    .Json(object)
                    .Success(jsonListener)
                    .Fail(fail)
                    .Method(Request.Method.PUT)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postWithIds(int prodId, int combiId, String orderNo, Response.Listener<JSONObject> jsonListener, Response.ErrorListener fail) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject object = new JSONObject();
            object.put(StringLookup.lookup(""), prodId);
            // combiId is sent only when positive: 0 or -1 leaves the field out, while 3 adds it.
            if (combiId > 0) {
                object.put(StringLookup.lookup(""), combiId);
            }
            object.put(StringLookup.lookup(""), orderNo);
            requestBuilder()
                    .Url(url)
                    .Json(object)
                    .Success(jsonListener)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds the JSON bodies for two doubling requests and sends them as POSTs through the request
 * builder inherited from BaseNetController, to URLs produced by getUrl. Results reach callers only
 * through the Volley listeners they pass in, which WinningDialogController supplies.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {

    private static final String funNamePath = StringLookup.decode("");
    private static final String wheelCoinPath = StringLookup.decode("");

    /**
     * Protected, but reachable from WinningDialogController because both classes share this
     * package.
     */
    protected WinningDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.decode("");
    }


    /**
     * 转盘领铜板双倍
     */
    void requestDoubleCoin(long userId,
                           int type,
                           int oldRetValue,
                           Response.Listener<JSONObject> response,
                           Response.ErrorListener error) {
        // The body carries the user id, type and previous return value as three separate fields.
        String url = getUrl(wheelCoinPath);
        try {
            JSONObject object = new JSONObject();
            object.put(StringLookup.decode(""), type);
            object.put(StringLookup.decode(""), userId);
            object.put(StringLookup.decode(""), oldRetValue);

            requestBuilder()
                    .Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // A failure while building the body or sending is only printed; neither listener runs,
            // so a caller that already posted a "started" event never gets a result event.
            e.printStackTrace();
        }

    }


    /**
     * 领铜板双倍(第三方数据上报)
     */
    void requestThirdPartyDouble(String orderId, Response.Listener<JSONObject> response,
                                 Response.ErrorListener error) {
        // Same shape as requestDoubleCoin but with a single order-id field; here a thrown
        // exception is swallowed without printing, and neither listener runs.
        String url = getUrl(StringLookup.decode(""));
        try {
            JSONObject object = new JSONObject();
            object.put(StringLookup.decode(""), orderId);

            requestBuilder()
                    .Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }


}

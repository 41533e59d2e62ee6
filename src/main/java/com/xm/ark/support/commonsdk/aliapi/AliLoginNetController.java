/*
 * Sends two Alipay-related POST requests to the commerce host from NetSeverUtils: one binds an
 * account using an authorization code and state, and the other fetches signing information. Each
 * method builds its URL from that host, a looked-up service segment and one of the path constants
 * below, then sends the request through BaseNetController's request builder. Success and failure
 * go straight to the Volley listeners the caller supplies, with no processing or retry in this
 * class.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class AliLoginNetController extends BaseNetController {

    private static final String loginPath = StringLookup.decode("");
    //获取验签信息
    private static final String aiLoginSignPath = StringLookup.decode("");
    //绑定支付宝
    private static final String bindAliPath = StringLookup.decode("");

    public AliLoginNetController(Context context) {
        super(context);
    }


    @Override
    protected String getFunName() {
        // Supplies the name that BaseNetController asks subclasses for through getFunName.
        return StringLookup.decode("");
    }

    /**
     * 支付宝换取authCode
     *
     * @param code
     * @param state
     * @param listener
     * @param errorListener
     */
    public void bindAli(String code, String state,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        String host = NetSeverUtils.getHostCommerceNew();
        // If a put fails, the error is only printed and the request is still sent with whatever
        // fields were set.
        JSONObject postObject = new JSONObject();
        try {
            postObject.put(StringLookup.decode(""), code);
            postObject.put(StringLookup.decode(""), state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The final URL joins the host, a looked-up service segment and bindAliPath, in that
        // order.
        String url = NetSeverUtils.getUrl(host, StringLookup.decode(""), bindAliPath);
        // The result arrives only through listener or errorListener; bindAli itself returns
        // nothing.
        requestBuilder()
                .Url(url)
                .Json(postObject)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }


    /**
     * 获取验签信息
     *
     * @param listener
     * @param errorListener
     */
    public void getAiLoginSign(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        String host = NetSeverUtils.getHostCommerceNew();
        // Same host and service segment as bindAli; only aiLoginSignPath makes this a different
        // endpoint.
        String url = NetSeverUtils.getUrl(host, StringLookup.decode(""), aiLoginSignPath);
        // No body fields are posted here. The call carries only the URL and the method, and the
        // reply is handed to the caller's listeners.
        requestBuilder()
                .Url(url)
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}

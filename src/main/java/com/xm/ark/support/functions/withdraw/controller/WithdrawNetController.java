/*
 * Builds and sends withdrawal-related requests through the request builder inherited from
 * BaseNetController. Each public method gets its URL parts and body keys from StringLookup, puts
 * its arguments into a JSON body, attaches the caller's success and error listeners and fires the
 * request. Results reach the caller only through those listeners. Most requests target the host
 * from NetSeverUtils.getHostCommerceNew, but withDraw builds its URL with the inherited getUrl.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 提现业务网络请求接口业务类
 */
public class WithdrawNetController extends BaseNetController {

    private static final String funName = StringLookup.lookup("");

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    /**
     * 总收益提现页面
     *
     * @param uniqueKey
     * @param successListener
     * @param errorListener
     */
    public void pointsAllWithdrawPage(String uniqueKey,
                                      Response.Listener<JSONObject> successListener,
                                      Response.ErrorListener errorListener) {
        // The URL joins the commerce host and two looked-up path segments through
        // NetSeverUtils.getUrl, and is built outside the try block.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringLookup.lookup(""),
                StringLookup.lookup(""));
        try {
            JSONObject param = new JSONObject();
            param.put(StringLookup.lookup(""), uniqueKey);
            // Method 1 is the code Volley's Request.Method uses for POST, and every request in
            // this class sends it.
            requestBuilder().Url(url)
                    .Json(param)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            // A failure while building the body or request is only printed; neither listener is
            // called, so the caller never gets a result.
            e.printStackTrace();
        }
    }

    /**
     * 收益提现页面
     * @param uniqueKey
     * @param successListener
     * @param errorListener
     */
    public void pointsWithdrawPage(String uniqueKey, Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener errorListener) {
        // Same shape as the request above, but with its own looked-up path segments.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringLookup.lookup(""), StringLookup.lookup(""));
        try {
            JSONObject param = new JSONObject();
            param.put(StringLookup.lookup(""), uniqueKey);
            requestBuilder().Url(url)
                    .Json(param)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提现
     *
     * @param uniqueKey
     * @param successListener
     * @param errorListener
     */
    public void withDraw(String uniqueKey, Response.Listener<JSONObject> successListener,
                         Response.ErrorListener errorListener) {
        // Unlike the other requests here, the URL comes from the inherited getUrl with one
        // looked-up sub-path, not from the commerce host.
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject param = new JSONObject();
            param.put(StringLookup.lookup(""), uniqueKey);
            // Only this request sets SuccessCode, here to 1, on the builder before sending.
            requestBuilder().Url(url)
                    .Json(param)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(1)
                    .SuccessCode(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提现申请
     * @param appKey
     * @param uniqueKey
     * @param successListener
     * @param errorListener
     */
    public void withdrawApplyWithdrawId(String appKey, String uniqueKey,
                                        Response.Listener<JSONObject> successListener,
                                        Response.ErrorListener errorListener) {
        // This overload sends appKey and uniqueKey; the int overload below sends the same two
        // fields plus the type.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),
                StringLookup.lookup(""),
                StringLookup.lookup(""));
        try {
            JSONObject param = new JSONObject();
            param.put(StringLookup.lookup(""), appKey);
            param.put(StringLookup.lookup(""), uniqueKey);
            requestBuilder().Url(url)
                    .Json(param)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提现申请
     * @param type	申请提现类型
     * @param appKey
     * @param uniqueKey
     * @param successListener
     * @param errorListener
     */
    public void withdrawApplyWithdrawId(int type, String appKey, String uniqueKey,
                                        Response.Listener<JSONObject> successListener,
                                        Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),
                StringLookup.lookup(""),
                StringLookup.lookup(""));
        try {
            JSONObject param = new JSONObject();
            param.put(StringLookup.lookup(""), appKey);
            param.put(StringLookup.lookup(""), uniqueKey);
            // type goes into the body as a number under a third key; otherwise the request matches
            // the two-field overload.
            param.put(StringLookup.lookup(""), type);
            requestBuilder().Url(url)
                    .Json(param)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

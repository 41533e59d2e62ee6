/*
 * Sends the in-app purchase requests (commodity list, order creation, order status, order history
 * and periodic subscription) to the commerce server and hands their JSON results back through
 * Volley listeners. Each public method resolves its endpoint with the base class getUrl, fills a
 * JSONObject body and fires a POST through SecurityNetRequest. It passes the caller's listeners
 * through unchanged, so all parsing happens in the caller. No per-call state is kept; the only
 * shared values are the static endpoint paths and the context held by BaseNetController.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {

    /**
     * Endpoint paths are resolved once, when the class loads, through StringLookup, and are shared
     * by every instance and every call.
     */
    private final static String commodityListPath = StringLookup.lookup("");
    private final static String orderPath = StringLookup.lookup("");
    private final static String orderStatusPath = StringLookup.lookup("");
    private final static String orderHistoryPath = StringLookup.lookup("");
    private final static String subscribePath = StringLookup.lookup("");

    /**
     * Protected, so instances come from this package (the presenter) or subclasses; the context is
     * kept by the base class as mContext for building requests.
     */
    protected InnerBuyModel(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    protected String getFunName() {
        // Overrides a BaseNetController hook; the returned name comes from StringLookup.
        return StringLookup.lookup("");
    }

    @Override
    protected String getHost() {
        // All endpoints of this model use the commerce host from NetSeverUtils rather than the
        // default host.
        return NetSeverUtils.getHostCommerceNew();
    }

    /**
     * 创建商品订单
     *
     * @param userId          用户ID
     * @param commodityId     商品ID
     * @param commodityNum    商品数量
     * @param type            支付方式  1 - 微信，2 – 支付宝
     * @param successListener 请求成功回调，返回订单ID和加密的支付信息
     * @param failListener    请求失败回调
     */
    public void orderWithCommodity(String userId, String commodityId, int commodityNum, int type,
                                   Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener failListener) {
        // Body holds the user id when present, plus commodity id, quantity and payment type.
        String url = getUrl(orderPath);
        JSONObject jsonObject = new JSONObject();

        try {
            // A null or empty userId is left out of the body rather than sent as an empty value;
            // the other three fields are always added.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringLookup.lookup(""), userId);
            }
            jsonObject.put(StringLookup.lookup(""), commodityId);
            jsonObject.put(StringLookup.lookup(""), commodityNum);
            // type is sent as the raw int given by the caller; the presenter only passes 1 or 2
            // here.
            jsonObject.put(StringLookup.lookup(""), type);
        } catch (JSONException e) {

        }

        // A JSONException is swallowed, so the POST still goes out with whatever fields were added
        // before it was thrown.
        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(successListener)
                .Fail(failListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 查询商品列表
     *
     * @param commodityType   商品类型，为空时不带请求参数
     * @param successListener 请求成功回调
     * @param failListener    请求失败回调
     */
    public void queryCommodityList(String commodityType,
                                   Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener failListener) {
        String url = getUrl(commodityListPath);
        // The body stays null when commodityType is null or empty, so the request carries no
        // parameters; a non-empty type is sent under a single key.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(commodityType)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.lookup(""), commodityType);
            } catch (JSONException e) {

            }
        }

        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(successListener)
                .Fail(failListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 查询订单历史列表
     *
     * @param userId          用户ID
     * @param successListener 请求成功回调
     * @param failListener    请求失败回调
     */
    public void queryOrderHistoryList(String userId, Response.Listener<JSONObject> successListener,
                                      Response.ErrorListener failListener) {
        String url = getUrl(orderHistoryPath);
        // Unlike the commodity list, a body object is always created, so an unset user id still
        // yields an empty JSON object rather than a null body.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringLookup.lookup(""), userId);
            }
        } catch (JSONException e) {

        }

        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(successListener)
                .Fail(failListener).Method(Request.Method.POST).build().request();
    }

     /**
     * 查询订单状态
     *
     * @param orderId         订单ID
     * @param successListener 请求成功回调
     * @param failListener    请求失败回调
     */
    public void queryOrderStatus(String orderId, Response.Listener<JSONObject> successListener,
                                 Response.ErrorListener failListener) {
        String url = getUrl(orderStatusPath);
        // A null or empty orderId yields a null body, so the request is sent without an order id.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(orderId)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.lookup(""), orderId);
            } catch (JSONException e) {

            }
        }

        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(successListener)
                .Fail(failListener).Method(Request.Method.POST).build().request();
    }

    /**
     * 创建周期订阅任务
     *
     * @param userId          用户ID
     * @param commodityId     商品Id
     * @param type            支付方式 2- 支付宝
     * @param successListener 请求成功回调，返回订单ID和加密的支付信息
     * @param failListener    请求失败回调
     */
    public void subscribeWithCommodity(String userId, String commodityId, int type,
                                       Response.Listener<JSONObject> successListener,
                                       Response.ErrorListener failListener) {
        String url = getUrl(subscribePath);
        // Built like the order body but without a quantity, plus a fixed value of 1 under a fourth
        // key.
        JSONObject jsonObject = new JSONObject();

        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringLookup.lookup(""), userId);
            }
            jsonObject.put(StringLookup.lookup(""), commodityId);
            jsonObject.put(StringLookup.lookup(""), type);
            jsonObject.put(StringLookup.lookup(""), 1);
        } catch (JSONException e) {

        }

        // Same POST path as the other calls; success and failure go straight to the caller's
        // listeners.
        SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(successListener)
                .Fail(failListener).Method(Request.Method.POST).build().request();
    }
}

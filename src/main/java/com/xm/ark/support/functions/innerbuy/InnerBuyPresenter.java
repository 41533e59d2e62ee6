/*
 * Implements FunctionInnerBuy on top of InnerBuyModel, turning raw JSON responses into typed
 * callbacks. The list queries pull one array out of the response, and the status query parses the
 * whole response into OrderStatus; a missing result becomes CommonResp(-1, …) and transport errors
 * go through CommonResp.dealByVolleyError. Ordering first creates the order on the server,
 * decrypts the returned payment info with AESUtils and hands it to the WeChat or Alipay service
 * from ModuleService. Success is reported only from that SDK's callback. The userId field, set
 * through setUserId, is read by the order, history and subscription calls, so it must be set
 * before them for the server to receive a user id.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONArray;
import org.json.JSONObject;

public class InnerBuyPresenter implements FunctionInnerBuy {

    private Application application;
    private InnerBuyModel model;
    /**
     * Null until setUserId is called; the model omits it from request bodies while it is null or
     * empty.
     */
    private String userId;

    public InnerBuyPresenter(Application application) {
        this.application = application;
        // One model per presenter, bound to the application context so requests do not hold an
        // activity.
        model = new InnerBuyModel(application);
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> listener,
                                   CallBackErrorListener errorListener) {
        // Short form: uses the current top activity and order type 1, which the model's docs
        // define as WeChat payment.
        orderWithCommodity(ActivityUtils.getTopActivity(), 1, orderConfig, listener, errorListener);
    }

    @Override
    public void queryCommodityList(String commodityType,
                                   CallBackListener<JSONArray> listener,
                                   CallBackErrorListener errorListener) {

        model.queryCommodityList(commodityType, jsonObject -> {
            // A response without the expected array is reported as error -1 instead of an empty
            // list.
            JSONArray rows = jsonObject.optJSONArray(StringLookup.lookup(""));
            if (rows != null) {
                listener.onSuccess(rows);
            } else {
                errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
            }
        }, error -> {
            errorListener.onError(CommonResp.dealByVolleyError(error));
        });
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> listener,
                                   CallBackErrorListener errorListener) {
        // Passing null makes the model send the list request with no body.
        queryCommodityList(null, listener, errorListener);
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> listener,
                                      CallBackErrorListener errorListener) {

        // Uses the stored userId; if none was set, the model sends an empty JSON body.
        model.queryOrderHistoryList(userId, jsonObject -> {
            JSONArray rows = jsonObject.optJSONArray(StringLookup.lookup(""));
            if (rows != null) {
                listener.onSuccess(rows);
            } else {
                errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
            }
        }, error -> {
            errorListener.onError(CommonResp.dealByVolleyError(error));
        });
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> listener,
                                 CallBackErrorListener errorListener) {

        model.queryOrderStatus(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // fastjson maps the whole response object onto OrderStatus; a null result goes to
                // the error callback.
                OrderStatus status = JSON.parseObject(jsonObject.toString(), OrderStatus.class);
                if (status != null) {
                    listener.onSuccess(status);
                } else {
                    errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void orderWithCommodity(Activity activity, int orderType, OrderConfig orderConfig,
                                   CallBackListener<OrderResult> listener,
                                   CallBackErrorListener errorListener) {
        // Only 0, 1 and 2 are accepted; for example orderType 3 reports error -1 at once and sends
        // no request.
        if (!(orderType == 0 || orderType == 1 || orderType == 2)) {
            errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
            return;
        }

        // 0 is treated as WeChat pay
        if (orderType == 0) {
            orderType = 1;
        }
        // A final copy is needed because the anonymous listener below captures it and orderType
        // was reassigned above.
        final int type = orderType;
        // Assumes orderConfig is non-null; its commodity id and quantity go straight into the
        // request body.
        model.orderWithCommodity(userId, orderConfig.getCommodityID(), orderConfig.getCommodityNum(), orderType,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                            return;
                        }

                        String outTradeNo = jsonObject.optString(StringLookup.lookup(""));
                        // optString returns an empty string for a missing field, so a missing
                        // payment field reaches decrypt as an empty string.
                        String rsaOrderInfo = jsonObject.optString(StringLookup.lookup(""));
                        try {
                            // Any exception from decryption or from looking up or calling a
                            // payment service falls into the catch below and is reported as error
                            // -1.
                            String orderInfo = AESUtils.decrypt(rsaOrderInfo);

                            if (type == 1) {
                                // WeChat payment receives the application context, while the
                                // Alipay branch below uses the caller's activity.
                                ModuleService.getService(IWeChatService.class).pay(application, orderInfo,
                                        new IWXPayCallBack() {
                                            @Override
                                            public void payFail(int errorCode, String errorInfo) {
                                                errorListener.onError(new CommonResp(errorCode, errorInfo));
                                            }

                                            @Override
                                            public void paySuccess() {
                                                OrderResult orderResult = new OrderResult();
                                                // The order id reported to the caller is the one
                                                // from the server response, not one returned by the
                                                // payment SDK.
                                                orderResult.setOrderId(outTradeNo);

                                                listener.onSuccess(orderResult);
                                            }
                                        });
                            } else if (type == 2) {
                                ModuleService.getService(IAliSdkService.class).pay(activity, orderInfo,
                                        new IAliPayCallBack() {
                                            @Override
                                            public void payFail(int errorCode, String errorInfo) {
                                                errorListener.onError(new CommonResp(
                                                        errorCode, errorInfo));
                                            }

                                            @Override
                                            public void paySuccess() {
                                                OrderResult orderResult = new OrderResult();
                                                orderResult.setOrderId(outTradeNo);

                                                listener.onSuccess(orderResult);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                        }
                    }
                }, error -> {
                    errorListener.onError(CommonResp.dealByVolleyError(error));
                });
    }

    @Override
    public void subscribeCommodityByAlipay(OrderConfig orderConfig,
                                           CallBackListener<OrderResult> listener,
                                           CallBackErrorListener errorListener) {
        // Checks for an installed package named by a StringLookup key; if the check fails, error
        // -1 is reported and no subscription request is sent.
        if (!AppUtils.isAppInstall(application, StringLookup.lookup(""))) {
            errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
            return;
        }

        // Payment type is fixed at 2, the value the model's docs give for Alipay.
        model.subscribeWithCommodity(userId, orderConfig.getCommodityID(), 2,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                            return;
                        }

                        String rsaOrderInfo = jsonObject.optString(StringLookup.lookup(""));
                        String outTradeNo = jsonObject.optString(StringLookup.lookup(""));
                        try {
                            String orderInfo = AESUtils.decrypt(rsaOrderInfo);

                            // Uses the global app context from AdCoreContext rather than an
                            // activity.
                            ModuleService.getService(IAliSdkService.class).subscribe(AdCoreContext.getAppContext(), orderInfo);

                            OrderResult orderResult = new OrderResult();
                            orderResult.setOrderId(outTradeNo);

                            // Success is reported as soon as the subscription is handed to the
                            // Alipay service, without waiting for any payment result, unlike
                            // orderWithCommodity.
                            listener.onSuccess(orderResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                        }
                    }
                }, error -> {
                    errorListener.onError(CommonResp.dealByVolleyError(error));
                });
    }
}

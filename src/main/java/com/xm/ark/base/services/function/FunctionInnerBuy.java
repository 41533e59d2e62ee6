/*
 * Declares the in-app purchase payment contract: it queries an order's status, the commodity list
 * (optionally filtered by type) and order history, places orders with or without an Activity and
 * pay mode, and starts a subscription by Alipay. Every query and order call reports back
 * asynchronously through a success listener with a typed result or an error listener. A user ID
 * can be set and read back. Nested annotations hold the commodity type strings and the pay mode
 * integers, and nested Lombok classes carry the order input and results.
 */
package com.xm.ark.base.services.function;

import android.app.Activity;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONArray;

import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 功能：商品内购后的支付管理模块
 */
public interface FunctionInnerBuy {

    /**
     * 查询订单状态
     */
    @Keep
    void queryOrderStatus(String orderId, CallBackListener<OrderStatus> success, CallBackErrorListener error);

    /**
     * 查询商品列表
     */
    @Keep
    void queryCommodityList(CallBackListener<JSONArray> success, CallBackErrorListener error);

    /**
     * 查询商品列表，指定订单类型
     */
    @Keep
    void queryCommodityList(@CommodityType String commodityType, CallBackListener<JSONArray> success, CallBackErrorListener error);

    /**
     * 查询历史订单
     */
    void queryOrderHistoryList(CallBackListener<JSONArray> success, CallBackErrorListener error);

    /**
     * 发起原生订单，使用{@link OrderConfig}中的商品购买时参数
     */
    @Keep
    void orderWithCommodity(Activity activity, int payMode, OrderConfig orderConfig, CallBackListener<OrderResult> successListener, CallBackErrorListener errorListener);

    /**
     * 发起原生订单，使用{@link OrderConfig}中的商品购买时参数
     */
    @Keep
    void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> successListener, CallBackErrorListener errorListener);

    /**
     * Takes the same OrderConfig and listener pair as orderWithCommodity and returns the order ID
     * through OrderResult.
     */
    @Keep
    void subscribeCommodityByAlipay(OrderConfig orderConfig, CallBackListener<OrderResult> successListener, CallBackErrorListener errorListener);

    /**
     * 设置用户渠道ID
     */
    @Keep
    void setUserId(String userId);

    /**
     * 获取用户渠道ID
     */
    String getUserId();

    /**
     * 商品类型
     */
    @Keep
    @interface CommodityType {
        /**
         * 消耗品
         */
        String TYPE_COMSUMABLE = StringLookup.lookup("");
        /**
         * 不消耗品
         */
        String TYPE_NO_COMSUMABLE = StringLookup.lookup("");
        /**
         * 自动续订商品
         */
        String TYPE_AUTO_RENEWAL = StringLookup.lookup("");
        /**
         * 非自动续订商品
         */
        String TYPE_NO_AUTO_RENEWAL = StringLookup.lookup("");
    }

    /**
     * 拉起原生支付样式
     */
    @Keep
    @IntDef(value = {PayMode.BOTH, PayMode.WECHAT, PayMode.ALIPAY})
    @interface PayMode {
        /**
         * 同时支持微信、支付宝
         */
        int BOTH = 0;
        /**
         * 微信支付
         */
        int WECHAT = 1;
        /**
         * 支付宝支付
         */
        int ALIPAY = 2;
    }

    @lombok.Data
    @NoArgsConstructor
    @ToString
    @Keep
    class OrderConfig {
        /**
         * 原生下单的商品ID
         */
        @Keep
        private String commodityID;
        /**
         * 原生下单的商品数量
         */
        @Keep
        private int commodityNum;
    }

    /**
     * Passed to the success listener of the order and subscription calls, carrying only the
     * created order's ID.
     */
    @lombok.Data
    @NoArgsConstructor
    @ToString
    @Keep
    class OrderResult {
        /**
         * 订单ID
         */
        private String orderId;
    }

    /**
     * Delivered to the success listener of queryOrderStatus, pairing a numeric status code with
     * its text description.
     */
    @lombok.Data
    @NoArgsConstructor
    @ToString
    @Keep
    class OrderStatus {
        /**
         * 订单状态
         */
        @Keep
        private int status;
        /**
         * 订单状态描述
         */
        @Keep
        private String desc;
    }
}

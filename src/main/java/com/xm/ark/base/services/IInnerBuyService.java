/*
 * Declares the in-app purchase service contract by joining IModuleService with FunctionInnerBuy,
 * from which it takes its commodity query, order, order status, user id and subscribe methods, and
 * adds a TAG constant. The nested EmptyService implements that contract. Its query, order and
 * subscribe methods only call StringLookup.lookup, and none of them invokes its success or error
 * listener. Its user id getter returns null.
 */
package com.xm.ark.base.services;

import android.app.Activity;

import androidx.annotation.Keep;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONArray;

@Keep
public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {
    String TAG = StringLookup.lookup("");

    /**
     * No listener passed to this class ever gets a reply, so a caller that waits for a callback to
     * finish a flow or close a loading state will wait with no end unless it has its own timeout.
     */
    final class EmptyService extends BaseModuleService implements IInnerBuyService {
        private static final String ERROR_MSG = StringLookup.lookup("");

        public EmptyService() {
            StringLookup.lookup("");
            StringLookup.lookup("");
        }

        /**
         * One queryCommodityList overload filters by productType and the other does not, but here
         * they behave the same.
         */
        @Override
        public void queryCommodityList(String productType, CallBackListener<JSONArray> callBackListener, CallBackErrorListener errorListener) {
            StringLookup.lookup("");
        }

        @Override
        public void queryCommodityList(CallBackListener<JSONArray> callBackListener, CallBackErrorListener errorListener) {
            StringLookup.lookup("");
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> callBackListener, CallBackErrorListener errorListener) {
            StringLookup.lookup("");
        }

        @Override
        public void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> callBackListener, CallBackErrorListener errorListener) {
            StringLookup.lookup("");
        }

        /**
         * This overload also takes an Activity and an int type. Like the first orderWithCommodity,
         * it sends no result back.
         */
        @Override
        public void orderWithCommodity(Activity activity, int type, OrderConfig config, CallBackListener<OrderResult> listener, CallBackErrorListener errorListener) {
            StringLookup.lookup("");
        }

        @Override
        public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> callBackListener, CallBackErrorListener errorListener) {
            StringLookup.lookup("");
        }

        /**
         * Returns null whatever was passed to setUserId, because setUserId below stores nothing.
         */
        @Override
        public String getUserId() {
            return null;
        }

        @Override
        public void setUserId(String s) {
        }

        @Override
        public void subscribeCommodityByAlipay(OrderConfig orderConfig, CallBackListener<OrderResult> callBackListener, CallBackErrorListener errorListener) {
            StringLookup.lookup("");
        }
    }
}

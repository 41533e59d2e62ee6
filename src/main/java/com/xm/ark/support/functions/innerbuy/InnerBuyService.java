/*
 * Registers the in-app purchase feature as a module service and forwards every IInnerBuyService
 * call unchanged to an InnerBuyPresenter. The presenter is created in init, so init has to run
 * before any other method; until then the field is null and a forwarded call would fail. Callers
 * therefore see the presenter's behaviour, such as the shared user id and the payment flows, with
 * no extra checks here.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Keep;

import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

@Keep
public final class InnerBuyService extends BaseModuleService implements IInnerBuyService {

    /**
     * Holds all state, including the user id; stays null until init runs.
     */
    private InnerBuyPresenter innerBuyPresenter;

    @Override
    public void init(Application application) {
        super.init(application);
        // Created after the base init, from the same application instance.
        this.innerBuyPresenter = new InnerBuyPresenter(application);
    }

    @Override
    public String getUserId() {
        // The user id lives only in the presenter, so this reads the value last passed to
        // setUserId.
        return innerBuyPresenter.getUserId();
    }

    @Override
    public void orderWithCommodity(FunctionInnerBuy.OrderConfig orderConfig,
                                   CallBackListener<FunctionInnerBuy.OrderResult> listener,
                                   CallBackErrorListener errorListener) {
        // The short form lets the presenter pick the top activity and the default payment type.
        innerBuyPresenter.orderWithCommodity(orderConfig, listener, errorListener);
    }

    @Override
    public void orderWithCommodity(Activity activity, int orderType, FunctionInnerBuy.OrderConfig orderConfig,
                                   CallBackListener<FunctionInnerBuy.OrderResult> listener,
                                   CallBackErrorListener errorListener) {
        innerBuyPresenter.orderWithCommodity(activity, orderType, orderConfig, listener, errorListener);
    }

    @Override
    public void queryCommodityList(@FunctionInnerBuy.CommodityType String commodityType,
                                   CallBackListener<JSONArray> listener,
                                   CallBackErrorListener errorListener) {
        // The CommodityType annotation limits the accepted strings; null or empty sends the
        // request without a type.
        innerBuyPresenter.queryCommodityList(commodityType, listener, errorListener);
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> listener,
                                   CallBackErrorListener errorListener) {
        innerBuyPresenter.queryCommodityList(listener, errorListener);
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        innerBuyPresenter.queryOrderHistoryList(listener, errorListener);
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<FunctionInnerBuy.OrderStatus> listener,
                                 CallBackErrorListener errorListener) {
        innerBuyPresenter.queryOrderStatus(orderId, listener, errorListener);
    }

    @Override
    public void setUserId(String userId) {
        // Later order, history and subscription calls use the stored value.
        innerBuyPresenter.setUserId(userId);
    }

    @Override
    public void subscribeCommodityByAlipay(FunctionInnerBuy.OrderConfig orderConfig,
                                           CallBackListener<FunctionInnerBuy.OrderResult> listener,
                                           CallBackErrorListener errorListener) {
        // The presenter checks the installed app before any network call.
        innerBuyPresenter.subscribeCommodityByAlipay(orderConfig, listener, errorListener);
    }
}

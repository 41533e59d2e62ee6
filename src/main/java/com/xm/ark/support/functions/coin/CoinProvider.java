/*
 * Puts the coin and withdraw network controllers behind one lazily built singleton. Each method
 * passes its arguments to a controller and converts the JSON reply. List endpoints take the array
 * under LIST_KEY, typed endpoints parse the reply text with fastjson, and withdraw applications
 * wrap the raw text in a CommonResp with code 0. Successes go to the CallBackListener. Volley
 * errors are turned into a CommonResp by dealByVolleyError and go to the CallBackErrorListener.
 * Either listener may be null.
 */
package com.xm.ark.support.functions.coin;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 金币账户与提现接口：金币走 {@link CoinNetController}，提现走 {@link WithdrawNetController}，
 * 结果交给 {@link CallBackListener} / {@link CallBackErrorListener}。
 */
public class CoinProvider {

    /** 列表类接口返回数据中的数组字段 */
    static final String LIST_KEY = "list";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile CoinProvider instance;

    private final CoinNetController coinNetController;
    private final WithdrawNetController withdrawNetController;

    /**
     * Both controllers get the application context from AdCoreContext at the first getInstance
     * call.
     */
    private CoinProvider() {
        coinNetController = new CoinNetController(AdCoreContext.getAppContext());
        withdrawNetController = new WithdrawNetController(AdCoreContext.getAppContext());
    }

    public static CoinProvider getInstance() {
        if (instance == null) {
            synchronized (CoinProvider.class) {
                if (instance == null) {
                    instance = new CoinProvider();
                }
            }
        }
        return instance;
    }

    public void generateCoin(String productId, int coinCount, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener) {
        coinNetController.generateCoin(productId, coinCount, response -> success(listener, response), error(errorListener));
    }

    public void getAllWithdrawList(String productId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // A reply without a list field yields an empty array rather than null.
        withdrawNetController.pointsAllWithdrawPage(productId, response -> success(listener, list(response)), error(errorListener));
    }

    public void getWithdrawList(String personUid, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        withdrawNetController.pointsWithdrawPage(personUid, response -> success(listener, list(response)), error(errorListener));
    }

    public void getCoinConfig(String productId, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener) {
        // The reply object is turned back into text and parsed into CoinConfig by field name.
        coinNetController.getCoinConfig(productId,
                response -> success(listener, JSON.parseObject(response.toString(), CoinConfig.class)), error(errorListener));
    }

    public void getCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener) {
        // With no list field, the parse runs on "[]" and the listener gets an empty list.
        coinNetController.getCoinConfigList(
                response -> success(listener, JSON.parseArray(list(response).toString(), CoinConfig.class)), error(errorListener));
    }

    public void getUserCoinDetailInfo(String productId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        coinNetController.getUserCoinDetailInfo(productId, response -> success(listener, list(response)), error(errorListener));
    }

    public void getUserCoinInfo(String productId, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener) {
        coinNetController.getUserCoinInfo(productId,
                response -> success(listener, JSON.parseObject(response.toString(), UserCoinInfo.class)), error(errorListener));
    }

    public void addCoin(String appId, int coinNum, Double rate, String page, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        coinNetController.addCoin(appId, coinNum, rate,
                response -> success(listener, JSON.parseObject(response.toString(), OperateCoinInfo.class)), error(errorListener));
    }

    public void subtractCoin(String appId, int coinNum, Double rate, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        coinNetController.subtractCoin(appId, coinNum, rate,
                response -> success(listener, JSON.parseObject(response.toString(), OperateCoinInfo.class)), error(errorListener));
    }

    public void withdrawApplyWithdrawId(String productId, String requestId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // The reply text is wrapped unchanged, always with code 0.
        withdrawNetController.withdrawApplyWithdrawId(productId, requestId,
                response -> success(listener, new CommonResp(0, response.toString())), error(errorListener));
    }

    public void withdrawApplyWithdrawId(int requestId, String sceneCode, String type, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        withdrawNetController.withdrawApplyWithdrawId(requestId, sceneCode, type,
                response -> success(listener, new CommonResp(0, response.toString())), error(errorListener));
    }

    /**
     * A missing or non-array "list" value gives a new empty array, so callers never receive null.
     */
    private static JSONArray list(JSONObject response) {
        JSONArray array = response.optJSONArray(LIST_KEY);
        return array != null ? array : new JSONArray();
    }

    /**
     * A null listener drops the result silently; the network call has still run.
     */
    private static <T> void success(CallBackListener<T> listener, T data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    /**
     * Builds one Volley error listener per request. With a null errorListener, errors are dropped.
     */
    private static Response.ErrorListener error(CallBackErrorListener errorListener) {
        return error -> {
            if (errorListener != null) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
            }
        };
    }
}

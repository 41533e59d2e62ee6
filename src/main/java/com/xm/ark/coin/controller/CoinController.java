/*
 * Process-wide client for the coin-service endpoints: it reads the user's coin account and posts
 * add or subtract operations. Every successful response is parsed with fastjson into a
 * UserInfoBean and stored in mUserInfo. getUserInfo returns that field without making a request,
 * so it stays null until one call succeeds. Failures leave mUserInfo unchanged, and only the error
 * message reaches a listener.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CoinResultListener;

/**
 * 用户金币账户：查询、加金币、减金币；最近一次的账户信息留在内存
 */
public class CoinController extends BaseNetController {

    private static volatile CoinController sInstance;

    /**
     * Last parsed account, replaced by whichever successful response arrives last.
     */
    private UserInfoBean mUserInfo;

    private CoinController(Context context) {
        super(context);
    }

    public static CoinController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CoinController.class) {
                if (sInstance == null) {
                    // Only the application context is kept, so an Activity passed in is never held
                    // by the singleton.
                    sInstance = new CoinController(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getFunName() {
        return "coin-service/";
    }

    public UserInfoBean getUserInfo() {
        return mUserInfo;
    }

    public void requestUserInfo() {
        // Same request with no listener; the result only lands in mUserInfo.
        requestUserInfo(null);
    }

    public void requestUserInfo(ICommonRequestListener<UserInfoBean> listener) {
        post("api/user/info", new JSONObject(), response -> {
            mUserInfo = JSON.parseObject(response.toString(), UserInfoBean.class);
            if (listener != null) {
                listener.onSuccess(mUserInfo);
            }
        }, error -> {
            if (listener != null) {
                listener.onFail(error.getMessage());
            }
        });
    }

    public void addCoin(int taskId, int coin, String extra, CoinResultListener listener) {
        post("api/coin/add", coinJson(taskId, coin, extra), response -> {
            mUserInfo = JSON.parseObject(response.toString(), UserInfoBean.class);
            if (listener != null) {
                listener.onSuccess(mUserInfo);
            }
        }, error -> {
            if (listener != null) {
                listener.onFail(error.getMessage());
            }
        });
    }

    public void subtractCoin(int taskId, int coin, String extra) {
        // Nothing reports back to a caller: there is no listener, and the error listener is null,
        // so only a success has an effect, refreshing mUserInfo.
        post("api/coin/subtract", coinJson(taskId, coin, extra),
                response -> mUserInfo = JSON.parseObject(response.toString(), UserInfoBean.class), null);
    }

    private static JSONObject coinJson(int taskId, int coin, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("taskId", taskId);
            json.put("coin", coin);
            // With org.json, putting a null value removes the name, so a null extra leaves the key
            // out of the body.
            json.put("extra", extra);
        } catch (JSONException e) {
            // A JSONException is printed, and the partly filled body is still returned and sent.
            e.printStackTrace();
        }
        return json;
    }

    private void post(String path, JSONObject json, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // Shared by all three calls, so they build and send requests the same way under the
        // coin-service prefix.
        requestBuilder().Url(getUrl(path)).Json(json).Success(listener).Fail(errorListener).build().request();
    }
}

/*
 * Turns the three sign-in network calls into EventBus events on the default bus, so results reach
 * any registered subscriber instead of a callback. hasShowCloseAd and postDouble post state 0
 * before their request, then state 1 with the fastjson-parsed bean on success or state 2 on a
 * Volley error. postJddSignInThreeTimesAward posts nothing up front. It posts state 2 with the
 * bean when the coin count is non-zero, and state 3 otherwise or on error. One shared instance
 * owns the single SignDialogNetController.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignInDialogController {

    /**
     * Holds the application context, never the caller's Activity, so the long-lived singleton does
     * not keep a screen alive.
     */
    private Context appContext;

    private final SignDialogNetController netController;

    /**
     * volatile makes the double-checked locking in getIns safe: other threads never see a partly
     * constructed instance.
     */
    private static volatile SignInDialogController instance;

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static SignInDialogController getIns(Context appContext) {
        if (instance == null) {
            synchronized (SignInDialogController.class) {
                if (instance == null) {
                    instance = new SignInDialogController(appContext);
                }
            }
        }

        return instance;
    }

    private SignInDialogController(Context context) {
        this.appContext = context.getApplicationContext();
        netController = new SignDialogNetController(appContext);
    }

    /**
     * 签到是否显示闭屏请求
     */
    public void hasShowCloseAd(int fromId) {
        // State 0 is posted synchronously before the request starts, so subscribers can show a
        // loading state first.
        EventBus.getDefault().post(new SignInShowAdEvent(0));
        netController.requestShowCloseAd(fromId, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response JSON is turned back into text and bound onto SignInShowAdBean by
                // fastjson.
                SignInShowAdBean signInShowAdBean = JSON.parseObject(response.toString(), SignInShowAdBean.class);
                EventBus.getDefault().post(new SignInShowAdEvent(1, signInShowAdBean));
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInShowAdEvent(2));
            }
        });
    }

    /**
     * 签到中双倍领取
     */
    public void postDouble() {
        // Same 0 then 1 or 2 sequence as hasShowCloseAd, but carried by SignInDataEvent.
        EventBus.getDefault().post(new SignInDataEvent(0));
        netController.requestDouble(new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                SignInDoubleBean signInDoubleBean = JSON.parseObject(response.toString(), SignInDoubleBean.class);
                EventBus.getDefault().post(new SignInDataEvent(1, signInDoubleBean));
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInDataEvent(2));
            }
        });
    }


    /**
     * 拉取签到三次奖励
     */
    public void postJddSignInThreeTimesAward() {
        netController.requestJddAward(new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInJddAwardBean signInCashDoubleBean = JSON.parseObject(response.toString(), SignInJddAwardBean.class);
                // A null bean or a coin count of 0 is reported as state 3, the same code a network
                // error produces, so subscribers cannot tell these cases apart.
                if (signInCashDoubleBean == null || signInCashDoubleBean.getCoinCount() == 0) {
                    EventBus.getDefault().post(new SignInJddDataEvent(3));
                } else {
                    EventBus.getDefault().post(new SignInJddDataEvent(2, signInCashDoubleBean));
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInJddDataEvent(3));
            }
        });
    }
}

/*
 * Sends the sign-in dialog's two requests through one shared SignDialogNetController and reports
 * each one as EventBus posts: code 0 before the request, 1 with the reply parsed by fastjson into
 * a bean, and 2 on error. Subscribers follow these state posts instead of receiving callbacks.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.controller.SignDialogNetController;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 赚钱提现签到弹窗的请求：与签到弹窗同一组接口，结果以 Zjtx 事件发出
 */
public class ZjtxSignInDialogController {

    /**
     * volatile lets the double-checked lock in getIns hand a fully built instance to other
     * threads.
     */
    private static volatile ZjtxSignInDialogController instance;

    private final SignDialogNetController netController;

    private ZjtxSignInDialogController(Context context) {
        // Keeps the application context so the singleton holds no activity; the context of the
        // first getIns caller is the one used.
        netController = new SignDialogNetController(context.getApplicationContext());
    }

    public static ZjtxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (ZjtxSignInDialogController.class) {
                if (instance == null) {
                    instance = new ZjtxSignInDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 签到是否显示闭屏广告
     */
    public void hasShowCloseAd(int fromId) {
        // Code 0 is posted before the request is even sent.
        EventBus.getDefault().post(new ZjtxSignInShowAdEvent(0));
        netController.requestShowCloseAd(fromId,
                response -> EventBus.getDefault().post(new ZjtxSignInShowAdEvent(1,
                        JSON.parseObject(response.toString(), SignInShowAdBean.class))),
                error -> EventBus.getDefault().post(new ZjtxSignInShowAdEvent(2)));
    }

    /**
     * 签到翻倍领取
     */
    public void postDouble() {
        EventBus.getDefault().post(new ZjtxSignInDataEvent(0));
        // Same three-step sequence as hasShowCloseAd, using ZjtxSignInDataEvent and
        // SignInDoubleBean.
        netController.requestDouble(
                response -> EventBus.getDefault().post(new ZjtxSignInDataEvent(1,
                        JSON.parseObject(response.toString(), SignInDoubleBean.class))),
                error -> EventBus.getDefault().post(new ZjtxSignInDataEvent(2)));
    }
}

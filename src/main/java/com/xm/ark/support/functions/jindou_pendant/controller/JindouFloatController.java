/*
 * Fetches the config for the floating coin widget and claims its reward over the network, all
 * through one shared instance. getConfig parses the response into JindouFloatConfig, caches its
 * coin count for getCoin and then notifies the listener. requestReward notifies the listener and
 * then posts the remaining count on the default EventBus. On failure, both methods pass only the
 * error message to the listener.
 */
package com.xm.ark.support.functions.jindou_pendant.controller;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.common.events.JindouReminChangeEvent;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 金豆配置获取类
 */
public class JindouFloatController {
    /**
     * Double-checked locking: volatile makes the fully built instance visible to other threads,
     * and the inner check stops two threads that both saw null from each creating an instance.
     */
    private volatile static JindouFloatController instance = null;
    /**
     * Written from the success callback and read by getCoin, so volatile keeps the latest value
     * visible across threads; it stays 0 until the first getConfig succeeds.
     */
    private volatile int coin;

    private JindouFloatController() {
    }

    public static JindouFloatController getInstance() {
        if (instance == null) {
            synchronized (JindouFloatController.class) {
                if (instance == null) {
                    instance = new JindouFloatController();
                }
            }
        }
        return instance;
    }

    /**
     * 获取金豆总数,用于外部接口使用
     *
     * @return 金豆总数
     */
    public int getCoin() {
        // Makes no request and only returns the cached count; requestReward never changes this
        // value.
        return coin;
    }

    /**
     * 获取金豆悬浮的配置信息，并记录金豆数量
     *
     * @param listener 数据返回回调
     */
    public void getConfig(ICommonRequestListener<JindouFloatConfig> listener) {
        String host = NetSeverUtils.getBaseHost() + StringLookup.decode("");
        String url = host + StringLookup.decode("");
        NetRequest.requestBuilder(AdCoreContext.getAppContext())
                .Url(url)
                .Method(0)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JindouFloatConfig data = JSON.parseObject(response.toString(), JindouFloatConfig.class);
                        // The count is cached before the listener is notified, so a listener that
                        // calls getCoin already sees the new value.
                        coin = data.getCoin();
                        NetRequestNotify.success(listener, data);
                    }
                })
                .Fail(e -> {
                    NetRequestNotify.error(listener, e.getMessage());
                }).build().request();
    }

    /**
     * 领取金豆奖励，并发送剩余数量变化事件
     *
     * @param listener 数据返回回调
     */
    public void requestReward(ICommonRequestListener<JindouFloatConfig> listener) {
        String host = NetSeverUtils.getBaseHost() + StringLookup.decode("");
        String url = host + StringLookup.decode("");
        NetRequest.requestBuilder(AdCoreContext.getAppContext())
                .Url(url)
                .Method(0)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JindouFloatConfig data = JSON.parseObject(response.toString(), JindouFloatConfig.class);
                        NetRequestNotify.success(listener, data);
                        // The event carries the remaining count from the reward response, so
                        // subscribers can update without holding a listener.
                        EventBus.getDefault().post(new JindouReminChangeEvent(data.getRemain()));
                    }
                })
                .Fail(e -> {
                    NetRequestNotify.error(listener, e.getMessage());
                }).build().request();
    }
}

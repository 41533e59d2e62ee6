/*
 * Runs a withdrawal for the current user through one shared instance and reports its progress to
 * the rest of the app. withdraw reads the user identity from AdCoreContext, posts a start event on
 * the default EventBus and passes the request to WithdrawNetController. A response is parsed into
 * a WithdrawBean, posted with the finished event, and its message, if non-empty, is shown as a
 * toast. A network error goes to NetErrorHandler before a failure event is posted.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 单例化提现业务类
 */
public class WithdrawController {

    /**
     * volatile lets a thread that passes the unlocked null check in getIns see a fully built
     * instance.
     */
    private static volatile WithdrawController instance;
    private Context appContext;
    private WithdrawNetController netController;

    private WithdrawController(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold an
        // Activity.
        this.appContext = context.getApplicationContext();
        this.netController = new WithdrawNetController(context.getApplicationContext());
    }

    /**
     * Double-checked locking: the context given on the first call builds the instance, and
     * contexts passed on later calls are ignored.
     */
    public static WithdrawController getIns(Context context) {
        if (instance == null) {
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(context);
                }
            }
        }
        return instance;
    }

    public void withdraw() {
        String uid = AdCoreContext.getUserIdentify();
        // 1：请求开始
        EventBus.getDefault().post(
                new WithdrawEvent(1));
        netController.withDraw(uid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The bean is posted with the finished event before the toast, so subscribers get
                // the result even when there is no message.
                WithdrawBean bean = JSON.parseObject(response.toString(), WithdrawBean.class);

                // 2：请求结束，附带结果
                EventBus.getDefault().post(
                        new WithdrawEvent(2, bean));

                if (!TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.makeText(appContext, bean.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleNetError(appContext, error);
                // 3：请求失败
                EventBus.getDefault().post(
                        new WithdrawEvent(3));
            }
        });
    }
}

/*
 * Fetches the sign info through SignNetController and hands the result to an
 * ICommonRequestListener. The response is parsed with fastjson on the thread where Volley delivers
 * it. The parsed result, or the error message on failure, is then posted to the UI thread. A null
 * listener is allowed: the request is still sent and its result dropped.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

public class SignController {

    /**
     * Application context, so the shared instance never retains an Activity.
     */
    private Context appContext;

    private final SignNetController netController;

    private static volatile SignController instance;

    /**
     * Double-checked locking on a volatile field; only the first caller's context is used. The
     * constructor is public, so separate instances can also be made directly.
     */
    public static SignController getsIns(Context appContext) {
        if (instance == null) {
            synchronized (SignController.class) {
                if (instance == null) {
                    instance = new SignController(appContext);
                }
            }
        }
        return instance;
    }

    public SignController(Context context) {
        this.appContext = context.getApplicationContext();
        netController = new SignNetController(appContext);
    }

    public void getSignInfo(final ICommonRequestListener<SignInfoBean> listener) {

        netController.requestSignInfo(new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsed before the UI-thread hop, so the listener only receives the finished
                // bean.
                final SignInfoBean bean = JSON.parseObject(response.toString(), SignInfoBean.class);
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(bean);
                        }
                    });
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // VolleyError.getMessage can be null, so onFail may receive null.
                            listener.onFail(error.getMessage());
                        }
                    });
                }
            }
        });
    }
}

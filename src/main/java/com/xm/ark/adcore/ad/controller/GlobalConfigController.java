/*
 * Fetches the global configuration through a lazily created singleton. It sends the request via
 * GlobalConfigNetController, parses the raw JSON response with fastjson into a GlobalConfigBean
 * and passes it to onSuccess. Volley errors reach onFail as the error's message.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;

public class GlobalConfigController {
    private static volatile GlobalConfigController instance;

    private final GlobalConfigNetController globalConfigNet;

    private GlobalConfigController(Context context) {
        Context appContext = context.getApplicationContext();
        globalConfigNet = new GlobalConfigNetController(appContext);
    }

    public static GlobalConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalConfigController.class) {
                if (instance == null) {
                    instance = new GlobalConfigController(context);
                }
            }
        }
        return instance;
    }

    public void fetchGlobalConfig(ICommonRequestListener<GlobalConfigBean> iCommonRequestListener) {
        globalConfigNet.requestGlobalConfig(jsonObject -> {
            // The parsed bean goes to onSuccess without a null check, so callers must handle a
            // null result themselves.
            GlobalConfigBean globalConfigBean = JSON.parseObject(jsonObject.toString(), GlobalConfigBean.class);
            iCommonRequestListener.onSuccess(globalConfigBean);
        }, volleyError -> {
            iCommonRequestListener.onFail(volleyError.getMessage());
        });
    }
}

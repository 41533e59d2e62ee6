/*
 * Fetches the global configuration. getNewUrl joins the third host, the decoded function name and
 * a decoded path. requestGlobalConfig then posts a JSON body with the scene's group-package
 * support flag and the current operation count through SecurityNetRequest, passing the reply or
 * error to the caller's listeners.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OperationCounter;

public class GlobalConfigNetController extends BaseNetController {
    private static final String tag = StringLookup.decode("");


    public GlobalConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.decode("");
    }

    @Override
    protected String getNewUrl(String localUrl) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), localUrl);
    }

    /**
     * 请求全局配置
     */
    public void requestGlobalConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        String path = StringLookup.decode("");
        String url = getNewUrl(path);

        JSONObject jsonObject = null;
        // A JSONException from put is swallowed, so the request still goes out with whatever
        // fields were added before it.
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), AdCoreContext.getSceneParams().isSupportGroupPackages());
            jsonObject.put(StringLookup.decode(""), OperationCounter.getInstance().getOperationCount());
        } catch (JSONException e) {
        }

        // The class name is fully qualified because the local variable shares its simple name; the
        // policy gives a 30 s first timeout and 3 retries, and with multiplier 1.0 Volley doubles
        // the timeout on each retry (30, 60, 120, 240 s).
        SecurityNetRequest SecurityNetRequest = com.xm.ark.base.net.SecurityNetRequest.requestBuilder(AdCoreContext.getAppContext())
                .Url(url)
                .Json(jsonObject)
                .Success(listener)
                .Fail(errorListener)
                .Method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1.0f))
                .build();
        SecurityNetRequest.request();
    }
}

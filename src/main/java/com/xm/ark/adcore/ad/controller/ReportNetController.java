package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportSender;

/**
 * 处理网络请求
 */
public class ReportNetController extends BaseNetController {
    private final String tag = StringLookup.get("");

    protected ReportNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringLookup.get("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    protected void postJson(JSONObject jsonObject, Response.Listener<JSONObject> successListener,
                            Response.ErrorListener errorListener) {
        String host = getHostXmsensors(StringLookup.get(""));
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put(StringLookup.get(""), jsonObject);

            // 发起请求
            requestBuilder()
                    .Url(host)
                    .Json(requestJson)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void sendReport(String adID, JSONObject info) {
        ReportSender.getInstance(mContext)
                .send(adID, info);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}

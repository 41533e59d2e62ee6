/*
 * Fetches a task from the server for a given path and, on success, opens a WeChat mini program
 * with it. getAndExecWxTask hands the path to WechatTaskNetController. The success callback reads
 * the program id from the response and builds a signed copy of the common request header. It wraps
 * that header JSON between response fields and passes the result as the page path to
 * WechatUtils.launchMiniProgram. One shared instance, holding the application context, is reached
 * through getIns.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:小程序的一些功能api
 * </p>
 */
public class WechatTaskController {

    /**
     * Volatile, so the double-checked locking in getIns never lets another thread see a half-built
     * instance.
     */
    private static volatile WechatTaskController instance;

    private final WechatTaskNetController netController;
    private Context context;

    public WechatTaskController(Context context) {
        // Keeps only the application context, so the shared instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
         netController = new WechatTaskNetController(this.context);
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static WechatTaskController getIns(Context context) {
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    instance = new WechatTaskController(context);
                }
            }
        }
        return instance;
    }

    public void getAndExecWxTask(String path) {
        netController.requestWxTask(path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An empty program id makes launchMiniProgram return without doing anything.
                String mProgramId = response.optString(StringLookup.lookup(""));
                try {
                    JSONObject jsonObject = NetSeverUtils.getPheadJson(context);
                    // The timestamp is added before signing, so the signature computed on the next
                    // line covers it.
                    jsonObject.put(StringLookup.lookup(""), System.currentTimeMillis());
                    String nonString = EncodeUtils.signFromJson(jsonObject);
                    // The signature goes into the same header object after it is computed, so it
                    // is not part of its own input.
                    jsonObject.put(StringLookup.lookup(""), nonString);
                    SecureVerifier.SecureVerifyAdHead(jsonObject);
                    String jsonStr = jsonObject.toString();
                    // The page path is built from a response field, a separator, the signed header
                    // JSON, another separator and a second response field, in that order.
                    String extJson = response.optString(StringLookup.lookup(""))
                            + StringLookup.lookup("")
                            + jsonStr
                            + StringLookup.lookup("")
                            + response.optString(StringLookup.lookup(""));

                    //回调成功执行跳转小程序
                    WechatUtils.launchMiniProgram(context, mProgramId, extJson, true);
                } catch (JSONException e) {
                    // A JSON failure while building the header stops the launch; nothing is
                    // reported to the caller.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

}

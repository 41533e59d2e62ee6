/*
 * Binds a WeChat identity to the integral-wall account through one process-wide instance and
 * records success in a SharedPreferences-backed flag. bindWeChatInfoToAccount returns early on
 * null user info. Otherwise it posts the user fields through the private BindNetController. Both
 * network callbacks fill the same WxBindResult and hand it to the listener. isWxBind only reads
 * the flag, so it turns true after the first successful bind, and nothing here resets it.
 */
package com.xm.ark.base.wx;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分墙账号的微信绑定：绑定状态保存在本地
 */
public class WxBindManager {

    private static final String SP_NAME = "wx_bind";
    private static final String KEY_BIND = "is_wx_bind";

    private static volatile WxBindManager sInstance;

    private final Context mContext;
    private final SharePrefenceUtils mPrefs;
    private final BindNetController mNetController;

    private WxBindManager(Context context) {
        mContext = context;
        mPrefs = new SharePrefenceUtils(context, SP_NAME);
        mNetController = new BindNetController(context);
    }

    public static WxBindManager getInstance() {
        // Double-checked locking on the volatile field builds a single instance; the context comes
        // from BaseApplicationProxy, so callers pass none.
        if (sInstance == null) {
            synchronized (WxBindManager.class) {
                if (sInstance == null) {
                    sInstance = new WxBindManager(BaseApplicationProxy.getContext());
                }
            }
        }
        return sInstance;
    }

    public boolean isWxBind() {
        return mPrefs.getBoolean(KEY_BIND, false);
    }

    public void bindWeChatInfoToAccount(WxUserInfo userInfo, Response.Listener<WxBindResult> listener) {
        WxBindResult result = new WxBindResult();
        // Null info fails at once with code -1, without touching the network or the stored flag.
        if (userInfo == null) {
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg("no wechat user info");
            if (listener != null) {
                listener.onResponse(result);
            }
            return;
        }
        mNetController.bind(userInfo, response -> {
            // The flag is written before the listener runs, so a listener that calls isWxBind
            // already sees true; the response body itself is ignored.
            mPrefs.putBoolean(KEY_BIND, true);
            result.setSuccess(true);
            result.setCode(0);
            if (listener != null) {
                listener.onResponse(result);
            }
        }, error -> {
            result.setSuccess(false);
            // A QuavafenServerError carries its own code into the result; any other volley error
            // becomes -1.
            result.setCode(error instanceof QuavafenServerError ? ((QuavafenServerError) error).getErrorCode() : -1);
            result.setMsg(error.getMessage());
            if (listener != null) {
                listener.onResponse(result);
            }
        });
    }

    private static class BindNetController extends BaseNetController {

        BindNetController(Context context) {
            super(context);
        }

        @Override
        protected String getFunName() {
            return "integral-wall/";
        }

        void bind(WxUserInfo userInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            JSONObject json = new JSONObject();
            // A JSONException here is only printed, and the request still goes out with whatever
            // fields were already put.
            try {
                json.put("openId", userInfo.getOpenId());
                json.put("unionId", userInfo.getUnionId());
                json.put("nickName", userInfo.getNickName());
                json.put("iconUrl", userInfo.getIconUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestBuilder().Url(getUrl("wechat/bind")).Json(json).Success(listener).Fail(errorListener).build().request();
        }
    }
}

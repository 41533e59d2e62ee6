/*
 * Keeps the signed-in user's record and Weixin/Ali binding state in memory, loading it from the
 * server through UserBindNetController and persisting bind times in MMKV. getUserInfo is the main
 * load path: it returns the cached WxUserLoginResult, or starts one fetch and queues each caller's
 * listeners so overlapping requests share a single response. bindWeixin and postBindWeixinParams
 * replace the cached record with the server's reply, while postAliUserId and submitParam need a
 * record to be loaded already. getBindTime prefers the Ali bind time over the Weixin one, and the
 * constructor restores both from MMKV.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserBindManager {

    /**
     * MMKV store id and the keys for the Weixin and Ali bind times, used by saveCtime and
     * setAliCtime; the constructor looks up the same strings itself.
     */
    private final static String mmkvId = StringLookup.lookup("");
    private final static String ctimeKey = StringLookup.lookup("");
    private final static String aliCtimeKey = StringLookup.lookup("");
    private final UserBindNetController netController;
    /**
     * Listeners waiting on the running getUserInfo fetch; a non-empty list marks that a fetch is
     * in flight. Copy-on-write lists let new callers add while a response loop iterates.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /**
     * Null until a fetch or bind succeeds; postAliUserId and submitParam refuse to send while it
     * is null.
     */
    private WxUserLoginResult userLoginResult;
    private long ctime;
    private long aliCtime;

    /**
     * Restores the persisted bind times so getBindTime works before any network call; decodeLong
     * yields 0 for a key never written, which getBindTime treats as unset.
     */
    public UserBindManager(Context context) {
        netController = new UserBindNetController(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        MMKV mmkv = MMKVUtils.mmkvWithID(StringLookup.lookup(""));
        ctime = mmkv.decodeLong(StringLookup.lookup(""));
        aliCtime = mmkv.decodeLong(StringLookup.lookup(""));
    }

    public void bindWeixin(WxLoginResult loginResult, Response.Listener<WxUserLoginResult> callback, Response.ErrorListener failCallback) {
        // A null login result fails at once, without a network call.
        if (loginResult == null) {
            if (failCallback != null) {
                failCallback.onErrorResponse(new VolleyError(StringLookup.lookup("")));
            }
            return;
        }
        // Empty strings are sent when the login has no user info, so the request still goes out
        // without a name or icon.
        String iconUrl = "", name = "";
        WxLoginResult.UserInfo userInfo = loginResult.getUserInfo();
        if (userInfo != null) {
            name = userInfo.getNickName();
            iconUrl = userInfo.getIconUrl();
        }
        netController.bindWx(
                iconUrl,
                name,
                loginResult.getOpenId(),
                loginResult.getUnionId(),
                jsonObject -> {
                    // The parsed reply replaces any earlier cached record; the flag is only ever
                    // set to true here, never reset.
                    userLoginResult = JSON.parseObject(jsonObject.toString(), WxUserLoginResult.class);
                    saveCtime(userLoginResult.getCtime());
                    if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
                        bindWeixinFlag = true;
                    }
                    if (callback != null) {
                        callback.onResponse(userLoginResult);
                    }

                },
                volleyError -> {
                    if (failCallback != null) {
                        failCallback.onErrorResponse(volleyError);
                    }
                });
    }

    public void postAliUserId(String userId, Response.Listener<JSONObject> callback, Response.ErrorListener failCallback) {
        // Requires a loaded user record; the fail callback is invoked directly in this branch.
        if (userLoginResult == null) {
            failCallback.onErrorResponse(new VolleyError(StringLookup.lookup("")));
            return;
        }
        // Builds a one-entry map under a looked-up key and sends it through submitMap.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringLookup.lookup(""), userId);
        netController.submitMap(params, callback, failCallback);
    }

    public void submitParam(String value, Response.Listener<JSONObject> callback, Response.ErrorListener failCallback) {
        if (userLoginResult == null) {
            failCallback.onErrorResponse(new VolleyError(StringLookup.lookup("")));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringLookup.lookup(""), value);
        netController.submitMap(params, callback, failCallback);
    }

    public void setAliUserId(String userId) {
        // Changes only local state: nothing is sent or persisted, and an empty id or missing
        // record leaves everything as it was.
        if (!TextUtils.isEmpty(userId) && userLoginResult != null) {
            userLoginResult.setAliUserId(userId);
            userLoginResult.setBindAliFlag(true);
            bindAliFlag = true;
        }
    }

    public boolean isWeixinBound() {
        return bindWeixinFlag;
    }

    public boolean isAliBound() {
        return bindAliFlag;
    }

    public void getUserInfo(Response.Listener<WxUserLoginResult> callback, Response.ErrorListener fail) {
        // Read once into a local so the null check and the callback see the same record.
        WxUserLoginResult loginResult = userLoginResult;
        if (loginResult != null) {
            if (callback != null) {
                callback.onResponse(loginResult);
            }
            return;
        }
        // A request is already running; its result is delivered to the queued listeners.
        if (!successListeners.isEmpty() || !errorListeners.isEmpty()) {
            if (callback != null) {
                successListeners.add(callback);
            }
            if (fail != null) {
                errorListeners.add(fail);
            }
            return;
        }
        // The first caller registers its listeners before starting the fetch, so the lists are
        // non-empty while it runs. If both listeners are null nothing is queued, and the next call
        // starts its own request.
        if (callback != null) {
            successListeners.add(callback);
        }
        if (fail != null) {
            errorListeners.add(fail);
        }
        netController.fetchUserInfo(result -> {
            // On success both flags are taken from the server, true or false, the server time goes
            // to TimeCompat and a non-zero ctime is saved; a null parse still reaches the
            // listeners as null.
            userLoginResult = JSON.parseObject(result.toString(), WxUserLoginResult.class);
            if (userLoginResult != null) {
                DeviceActivateManager.getInstance().onLoginStateChanged(true);
                bindWeixinFlag = userLoginResult.isBindWeixinFlag();
                bindAliFlag = userLoginResult.isBindAliFlag();
                TimeCompat.updateCurrentTime(userLoginResult.getCurrentTimeStamp());
                saveCtime(userLoginResult.getCtime());
            }
            for(Response.Listener<WxUserLoginResult> listener: successListeners) {
                if(listener != null) {
                    listener.onResponse(userLoginResult);
                }
            }
            // Clearing both lists ends the in-flight state, so a later call either hits the cached
            // record or starts a new fetch.
            successListeners.clear();
            errorListeners.clear();
        }, error -> {
            // A failed fetch reports logged-out to DeviceActivateManager and leaves the cached
            // record null, so the next getUserInfo retries.
            DeviceActivateManager.getInstance().onLoginStateChanged(false);
            for(Response.ErrorListener listener: errorListeners) {
                if(listener != null) {
                    listener.onErrorResponse(error);
                }
            }
            successListeners.clear();
            errorListeners.clear();
        });
    }

    public void postBindWeixinParams(String iconUrl, String nickName, String openId, String unionId) {
        // Skips the request once Weixin binding is known; errors from the bind call are dropped
        // silently.
        if (bindWeixinFlag) {
            return;
        }

        netController.bindWx(iconUrl, nickName, openId, unionId, jsonObject -> {
            userLoginResult = JSON.parseObject(jsonObject.toString(), WxUserLoginResult.class);
            saveCtime(userLoginResult.getCtime());
            if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
                bindWeixinFlag = true;
            }
        }, volleyError -> {
        });
    }

    public void refreshUserInfo(Response.Listener<WxUserLoginResult> callback, Response.ErrorListener fail) {
        // Fetches a fresh record but hands it only to the callback; the cached record, flags and
        // bind times stay unchanged.
        netController.fetchInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(callback != null) {
                    callback.onResponse(JSON.parseObject(jsonObject.toString(), WxUserLoginResult.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(fail != null) {
                    fail.onErrorResponse(volleyError);
                }
            }
        });
    }

    private void saveCtime(long ctime) {
        // Zero means the server sent no time, so the stored value is kept rather than overwritten.
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
        mmkv.encode(ctimeKey, this.ctime);
    }

    /**
     * description:获取绑定时间
     */
    public long getBindTime() {
        // Example: aliCtime 0 and ctime 5000 returns 5000; aliCtime 7000 returns 7000 whatever
        // ctime is.
        if (aliCtime > 0) {
            return aliCtime;
        } else {
            return ctime;
        }
    }

    public void setAliCtime(long aliCtime) {
        // Same zero rule as saveCtime, but stored under the Ali key.
        if (aliCtime == 0) {
            return;
        }
        this.aliCtime = aliCtime;
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
        mmkv.encode(aliCtimeKey, this.aliCtime);
    }

    /**
     * description:用户登录信息，包括账号和绑定信息
     */
    public WxUserLoginResult getUserLoginResult() {
        return userLoginResult;
    }

    /**
     * description:后台设置的绑定时间
     */
    public long getCtime2() {
        // Returns only the Weixin-side time and ignores aliCtime, unlike getBindTime.
        return ctime;
    }
}

/*
 * Obtains a risk-control device id from RiskControlEngine and binds it to the signed-in user.
 * checkAndInit initializes the engine and, if the init code is 0, calls requestAid, which asks the
 * engine for an id. The answer comes back later in the onFinish callback. That callback tells the
 * scene's AidListener when the id/code pair has changed, stores the id in aid, and calls bindUuid.
 * bindUuid sends the id through IUserService when a WeChat user is present and the id differs from
 * the value stored in MMKV.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.AidListener;

/**
 * sdk风控uuid管理
 */
final class AidRiskControl {
    private static final String storageKey =  StringLookup.decode("");
    /**
     * MMKV key that isUuidChanged reads to compare the new id with the last stored one.
     */
    private static final String savedUuidKey = StringLookup.decode("");
    /**
     * Latest id from any engine callback, read by bindUuid.
     */
    private String aid;
    /**
     * Together with callbackCode, this holds the last id/code pair passed to the AidListener, so
     * repeated identical results are not reported again.
     */
    private String uuid;
    private int callbackCode;

    /**
     * The OAID is read from AdCoreContext each time the engine calls getOaid, not when the engine
     * is set up; the returned init code is treated as success only when it is 0.
     */
    private int initEngine(Context context){
        IDParams idParams = new IDParams() {
            @Override
            public String getOaid() {
                return AdCoreContext.getMdidInfo().getOaid();
            }
        };
        AIDParams aidParams = new AIDParams();
        aidParams.setIDParams(idParams);
        return RiskControlEngine.init(context, aidParams);
    }

    /**
     * The returned code only says whether the request was accepted; the id itself arrives later in
     * onFinish.
     */
    private int requestUuid(final SceneAdParams sceneAdParams) {
        int requestCode = RiskControlEngine.getUUID(new AIDCallBack() {
            @Override
            public void onFinish(String id, int code) {
                AidListener aidListener;
                if (sceneAdParams == null) {
                    aidListener = null;
                } else {
                    aidListener = sceneAdParams.getAidListener();
                }
                // Example: with uuid still null, a callback ("abc", 1) notifies the listener; a
                // second ("abc", 1) is skipped; ("abc", 2) notifies again because the code
                // changed.
                if (aidListener != null && (TextUtils.isEmpty(uuid) || !TextUtils.equals(uuid, id) || callbackCode != code)) {
                    callbackCode = code;
                    uuid = id;
                    aidListener.onAidResult(code, id);
                }
                // aid is updated on every callback, even when no listener is set, so binding still
                // happens without one.
                aid = id;
                bindUuid();
                if (LogUtils.isLogEnable()) {
                    String status = StringLookup.decode(code == 2 ? ""
                            : code == 1 ? "" : "");
                    StringLookup.decode("");
                    String message = StringLookup.decode("") + id + StringLookup.decode("") + status;
                }
            }
        });
        return requestCode;
    }

    /**
     * Returns true only for a non-empty id, an available user service with WeChat user info, and
     * an MMKV value that differs; when nothing is stored, a non-empty id counts as changed.
     */
    private boolean isUuidChanged(String aid) {
        if (TextUtils.isEmpty(aid)) {
            StringLookup.decode("");
            return false;
        }
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && userService.getWxUserInfo() != null) {
            String saveUuid = MmkvHelper.getInstance(StringLookup.decode(""))
                    .getString(savedUuidKey, null);
            if (TextUtils.equals(saveUuid, aid)) {
                StringLookup.decode("");
                return false;
            }
            return true;
        }
        StringLookup.decode("");
        return false;
    }

    /**
     * A null context or a disabled risk-management flag returns before the engine is touched; each
     * call with the flag on initializes the engine again.
     */
    void checkAndInit(Context context, final SceneAdParams sceneAdParams) {
        if(context==null){
            return;
        }
        if (sceneAdParams != null && sceneAdParams.isEnableAidRiskManagement()) {
            int initCode = initEngine(context);
            if (initCode == 0) {
                StringLookup.decode("");
                requestAid(sceneAdParams);
            } else {
                StringLookup.decode("");
            }
        } else {
            StringLookup.decode("");
        }
    }

    /**
     * Checks the flag again because this can be called directly, not only after checkAndInit; the
     * request code only picks which log text is built.
     */
    void requestAid(final SceneAdParams sceneAdParams) {
        if (sceneAdParams != null && sceneAdParams.isEnableAidRiskManagement()) {
            int requestCode = requestUuid(sceneAdParams);
            if (LogUtils.isLogEnable()) {
                String msg = StringLookup.decode("");
                if (requestCode == 0) {
                    msg = StringLookup.decode("");
                } else if (requestCode == 1) {
                    msg = StringLookup.decode("");
                } else if (requestCode == -1) {
                    msg = StringLookup.decode("");
                } else if (requestCode == -2) {
                    msg = StringLookup.decode("");
                }
                String message = StringLookup.decode("") + msg;
            }
        } else {
            StringLookup.decode("");
        }
    }

    void bindUuid() {
        if (!isUuidChanged(this.aid)) {
            return;
        }
        StringLookup.decode("");
        // The id is copied to a final local so the success callback stores the id that was sent,
        // even if aid changes before the response.
        final String aidValue = this.aid;
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            return;
        }
        userService.bindUuidFormAid(aidValue, new Response.Listener<JSONObject>() {
            // Runs after the server accepts the binding and stores the bound id in MMKV;
            // onResponse forwards Volley's success callback here.
            public void onSuccess(JSONObject response) {
                MmkvHelper.getInstance(StringLookup.decode(""))
                        .putString(StringLookup.decode(""), aidValue);
                StringLookup.decode("");
                String message = StringLookup.decode("") + aidValue;
            }

            @Override
            public void onResponse(JSONObject response) {
                onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringLookup.decode("");
                new StringBuilder().append(StringLookup.decode(""))
                        .append(error == null ? StringLookup.decode("") : error.getMessage()).toString();
            }
        });
    }
}

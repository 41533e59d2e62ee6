/*
 * Runs Alipay account login and payment for the app, plus a subscription link. Login starts at
 * callAliLoginAuthorize: if the user service already holds bound Alipay info, it reports success
 * at once. Otherwise getAiLoginSign fetches a compressed sign from the server through
 * AliLoginNetController and completes it. aliLogin then runs the SDK's AuthTask on a worker
 * thread, parses the result with AuthResult and binds the returned user id on the server. Each
 * outcome goes to the IAliCallback and to tracking events, and init must run first because it
 * creates the network controller these steps use.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliSdkService extends BaseModuleService implements IAliSdkService {
    private static final String TAG = StringLookup.decode("");
    /**
     * Wall-clock time in milliseconds of the last accepted sign request; zero means none yet, and
     * getAiLoginSign uses it to drop a second request arriving within 1000 ms.
     */
    private long aiLoginTime;
    /**
     * Created in init; until then it is null, and the login calls that use it throw a
     * NullPointerException.
     */
    private AliLoginNetController aliLoginNetController;

    /**
     * Runs on a worker thread because authV2 blocks until the user finishes authorizing; unlike
     * pay, the callbacks here are not posted back to the UI thread.
     */
    private void aliLogin(Activity activity, String loginSign, IAliCallback aliCallback) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                // Looks up an SDK class by name so that when it is absent the
                // ClassNotFoundException branch reports a login failure.
                Class.forName(StringLookup.decode(""));
                // Step 1 is tracked either way; only the message depends on whether the Alipay app
                // is installed.
                boolean isInstall = AppUtils.isInstallAlipay(activity.getApplicationContext());
                if (isInstall) {
                    aliLoginTrack(1, StringLookup.decode(""), null, null);
                } else {
                    aliLoginTrack(1, StringLookup.decode(""), null, null);
                }

                AuthTask authTask = new AuthTask(activity);
                // The second argument asks the SDK to show its loading UI; the call blocks this
                // worker thread until authorization ends.
                Map<String, String> result = authTask.authV2(loginSign, true);
                // Passing true lets AuthResult trim a leading and trailing wrapper character from
                // each parsed id.
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();
                String statusMessage = StringLookup.decode("") + resultStatus;
                // Only one status value counts as success; any other status, including a null one
                // from a null result map, goes to the failure branch.
                if (StringLookup.decode("").equals(resultStatus)) {
                    // 获取alipay_open_id
                    String alipyOpenId = authResult.getAlipayOpenId();
                    String aliUserId = authResult.getUserId();
                    // Step 2 records the ids from a successful authorization before they are sent
                    // to the server for binding.
                    aliLoginTrack(2, StringLookup.decode(""), aliUserId, alipyOpenId);

                    // 绑定aliUserid
                    aliLoginNetController.bindAli(alipyOpenId, aliUserId, aliBindResponse -> {
                        // The caller hears of success only after the server bind succeeds, and the
                        // user id is saved to the local account before the callback runs.
                        ModuleService.getService(IUserService.class).saveAliInfoToAccount(aliUserId);
                        AliLoginResult aliLoginResult = new AliLoginResult();
                        aliLoginResult.setAliUserId(aliUserId);
                        aliCallback.onLoginSuccessful(aliLoginResult);
                        bindingAliUserIdTrack(true, StringLookup.decode(""), aliUserId, alipyOpenId);
                    }, error -> {
                        // A bind failure is reported to the caller as a login failure even though
                        // authorization itself succeeded.
                        String errorMsg = StringLookup.decode("") + error.toString();
                        aliCallback.onLoginFailure(errorMsg);
                        bindingAliUserIdTrack(false, errorMsg, aliUserId, alipyOpenId);
                    });
                } else {
                    // The detailed text with status and memo goes only to tracking; the caller
                    // receives the shorter status-only message.
                    String errorMsg = String.format(
                            StringLookup.decode(""),
                            resultStatus, authResult.getMemo()
                    );
                    aliCallback.onLoginFailure(StringLookup.decode("") + resultStatus);
                    aliLoginTrack(3, errorMsg, null, null);
                }
            } catch (ClassNotFoundException e) {
                String errorMsg = StringLookup.decode("");
                aliCallback.onLoginFailure(errorMsg);
                aliLoginTrack(3, errorMsg, null, null);
            }
        });
    }
    /**
     * Builds one tracking event per login step, using 1 for start, 2 for authorization success and
     * 3 for any failure; null or empty ids are left out of the payload.
     */
    private void aliLoginTrack(int currentStep, String msg, String aliUserId, String aliOpenId) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringLookup.decode(""), currentStep);
            object.put(StringLookup.decode(""), msg);
            object.put(StringLookup.decode(""), StringLookup.decode(""));

            if(!TextUtils.isEmpty(aliUserId)){
                object.put(StringLookup.decode(""), aliUserId);
            }
            if(!TextUtils.isEmpty(aliOpenId)){
                object.put(StringLookup.decode(""), aliOpenId);
            }
        } catch (JSONException e) {
            // A JSONException only loses the remaining fields; the event is still sent with
            // whatever was put before it.
            e.printStackTrace();
        }
        AdCoreContext.trackEvent(StringLookup.decode(""), object);
    }

    /**
     * Records the outcome of binding the Alipay user id, including the already-bound shortcut in
     * callAliLoginAuthorize, which passes a null open id.
     */
    private void bindingAliUserIdTrack(boolean isSuccess,String msg,String aliUserId, String aliOpenId) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringLookup.decode(""), isSuccess);
            object.put(StringLookup.decode(""), msg);

            if(!TextUtils.isEmpty(aliUserId)){
                object.put(StringLookup.decode(""), aliUserId);
            }
            if(!TextUtils.isEmpty(aliOpenId)){
                object.put(StringLookup.decode(""), aliOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCoreContext.trackEvent(StringLookup.decode(""), object);
    }
    /**
     * 获取OpenId登录签名
     */
    private void getAiLoginSign(Activity activity, boolean isInstall, IAliCallback callback) {
        // Ignore repeated requests within one second
        if(aiLoginTime != 0 && (System.currentTimeMillis() - aiLoginTime < 1000)){
            // A dropped request never calls the callback, so the caller gets no result for it. For
            // example, with calls at 10000 ms and 10800 ms, the second sees 800 < 1000 and returns
            // here, while one at 11200 ms proceeds.
            StringLookup.decode("");
            return;
        }
        // Stamped before the network call, so the one-second window runs from the last accepted
        // request, not from its completion.
        aiLoginTime = System.currentTimeMillis();
        aliLoginNetController.getAiLoginSign(object -> {
            try {
                String sign;
                // A null response or one without the sign field counts as a sign failure.
                if (object != null && object.has(StringLookup.decode(""))) {
                    String code = object.getString(StringLookup.decode(""));
                    // The server sends the sign compressed, and it is restored here before use.
                    sign = CompressorUtils.decompress(code);
                    // A sign lacking a certain part gets one of two suffixes, chosen by the
                    // isInstall flag computed in callAliLoginAuthorize; a sign that already has it
                    // is used unchanged.
                    if (!sign.contains(StringLookup.decode(""))) {
                        if (isInstall) {
                            sign += StringLookup.decode("");
                        } else {
                            sign += StringLookup.decode("");
                        }
                    }
                    // 调用阿里授权登录
                    aliLogin(activity, sign, callback);
                } else {
                    loginSignFailure(StringLookup.decode(""), callback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loginSignFailure(StringLookup.decode(""), callback);
            }
        }, error -> {
            // Network errors, a missing field and JSON errors all end in loginSignFailure, which
            // reports to the caller and tracks step 3.
            loginSignFailure(StringLookup.decode(""), callback);
        });
    }

    private void loginSignFailure(String msg, IAliCallback callback){
        callback.onLoginFailure(msg);
        aliLoginTrack(3, msg, null, null);
    }
    @Override
    public void init(Application application) {
        super.init(application);
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    /**
     * 阿里支付
     *
     * @param payInfo
     */
    @Override
    public void pay(Activity activity, String payInfo, final IAliPayCallBack callBack) {
        // payV2 blocks until the payment ends, so it runs on a worker thread and only the result
        // handling is posted to the UI thread.
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Class.forName(StringLookup.decode(""));
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                String resultStatus = result.get(StringLookup.decode(""));
                                String memo = result.get(StringLookup.decode(""));
                                // One status string means success; any other status is passed to
                                // payFail as an integer together with the SDK memo.
                                if (StringLookup.decode("").equals(resultStatus)) {
                                    callBack.paySuccess();
                                } else {
                                    try {
                                        int status = Integer.parseInt(resultStatus);
                                        callBack.payFail(status, memo);
                                    } catch (Exception e) {
                                        // A status that is null or not numeric makes parseInt
                                        // throw, which maps to code 500.
                                        callBack.payFail(500, StringLookup.decode(""));
                                    }
                                }
                            } else {
                                // Local codes tell the outcomes apart: 500 for an unparsable
                                // status, 501 for a missing SDK class and 502 for a null result
                                // map.
                                callBack.payFail(502, StringLookup.decode(""));
                            }
                        }
                    });
                } catch (ClassNotFoundException exception) {
                    // Unlike the result paths, this failure is delivered on the worker thread, not
                    // the UI thread.
                    callBack.payFail(501, StringLookup.decode(""));
                }
            }
        });
    }

    @Override
    public void subscribe(Context context, String zfbSetting) {
        // The settings string is opened as a URI by an intent action. NEW_TASK is set because the
        // context may not be an Activity, and startActivity throws if no app handles the intent.
        Uri uri = Uri.parse(zfbSetting);
        Intent intent = new Intent(StringLookup.decode(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * 阿里官方登录
     * 优先获取阿里签名
     * @param activity         当前acitvity
     * @param callAuthorize    是否强制授权
     * @param aliLoginCallback 回调函数
     */
    @Override
    public void callAliLoginAuthorize(Activity activity, boolean callAuthorize, IAliCallback aliLoginCallback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // When a binding already exists, the SDK is skipped entirely and success is reported at
        // once with the stored user id.
        if (userService.hasBindAliInfo()) {
            bindingAliUserIdTrack(true, StringLookup.decode(""), userService.getWxUserInfo().getAliUserId(), null);
            AliLoginResult result = new AliLoginResult();
            result.setAliUserId(userService.getWxUserInfo().getAliUserId());
            // 已经登录
            aliLoginCallback.onLoginSuccessful(result);
        } else {
            // 先获取阿里签名
            getAiLoginSign(activity, AppUtils.isInstallAlipay(activity.getApplicationContext()), aliLoginCallback);
        }
    }


}

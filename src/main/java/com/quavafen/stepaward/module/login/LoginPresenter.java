/*
 * Drives login for a LoginView along two paths. loginWithCredentials posts a username and password
 * through UserApi, while submitLoginParams builds a JSON body from profile fields and hands it to
 * performLogin. A successful login saves account data in AccountStore, posts an EventMessage with
 * code 3 on the EventBus, and notifies the view. destroy sets isDestroyed and drops the view, and
 * each view callback checks that flag first.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.event.EventMessage;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountStore;
import unnamed.LoginView;
import unnamed.PrefsCache;
import unnamed.TabPresenterContract;
import unnamed.UserApi;

public class LoginPresenter implements TabPresenterContract {

    private LoginView loginView;
    /**
     * Holds the body built by the latest submitLoginParams call; performLogin reads it, so it must
     * be built first.
     */
    private JSONObject loginParams;
    private boolean isDestroyed;
    /**
     * nickname and openId are kept so the asynchronous success callback can pass them to
     * saveLoginInfo.
     */
    private String nickname;
    private String openId;

    public LoginPresenter(Context context, LoginView loginView) {
        this.loginView = loginView;
    }

    public void loginWithCredentials(String username, String password) {
        UserApi.postWithParams(username, password, new IResponse<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The store update and event post run even after destroy; only the view call is
                // guarded.
                AccountStore.saveToken(username);
                EventBus.getDefault().post(new EventMessage(3, new LoginResultBean(0,username)));
                if (!isDestroyed)
                    loginView.onLoginSuccess();
            }

            @Override
            public void onFailure(String errCode, String errMessage) {
                if (!isDestroyed)
                    loginView.onLoginFailed(StringLookup.get("") + errMessage);
            }
        });
    }

    public void submitLoginParams(String unionid, String headimgurl, String nickname, String openId, String sex) {
        try {
            loginParams = new JSONObject();
            loginParams.put(StringLookup.get(""), nickname);
            loginParams.put(StringLookup.get(""), openId);
            loginParams.put(StringLookup.get(""), unionid);
            loginParams.put(StringLookup.get(""), headimgurl);
            // The fifth field holds the integer from parseLoginType rather than the raw string.
            loginParams.put(StringLookup.get(""), parseLoginType(sex));
            this.nickname = nickname;
            this.openId = openId;
            performLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 or 2 when the string equals one of two looked-up values; null, empty or any other
     * value gives 0.
     */
    private int parseLoginType(String loginType) {
        if (TextUtils.isEmpty(loginType)) {
            return 0;
        }
        if (loginType.equals(StringLookup.get(""))) {
            return 1;
        } else if (loginType.equals(StringLookup.get(""))) {
            return 2;
        }
        return 0;
    }

    private void performLogin() {
        // The network login runs only when both PrefsCache flags are false. Otherwise, login
        // succeeds locally with a null token and no event is posted.
        if (!PrefsCache.loadStoredFlag() && !PrefsCache.getFlagValue()) {
            UserApi.loginWithJson(loginParams, new IResponse<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean lgRes) {
                    AccountStore.saveLoginInfo(lgRes.getToken(), openId, nickname);
                    EventBus.getDefault().post(new EventMessage(3, lgRes));
                    if (!isDestroyed)
                        loginView.onLoginSuccess();
                }

                @Override
                public void onFailure(String errCode, String errMessage) {
                    if (!isDestroyed)
                        loginView.onLoginFailed(StringLookup.get("") + errMessage);
                }
            });
        } else {
            if (!isDestroyed) {
                AccountStore.saveLoginInfo(null, openId, nickname);
                loginView.onLoginSuccess();
            }
        }
    }

    @Override
    public void destroy() {
        // The flag is set before the view is cleared, so callbacks that check it skip the now-null
        // view.
        isDestroyed = true;
        loginView = null;
    }
}

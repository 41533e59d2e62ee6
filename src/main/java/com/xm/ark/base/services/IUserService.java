/*
 * Declares the user account contract: checks for whether Ali, WeChat or integral wall binding is
 * present, binding calls, adding and subtracting coins, user info queries, cdid updates and
 * attribution times. Results come back through Volley listeners, ICommonRequestListener or
 * IAddCoinCallback. The nested EmptyService answers the sync queries with false, zero or null. For
 * several async calls it reports failure at once, on the caller's own thread, before the method
 * returns. Other async calls, such as bindUuidFormAid and updateUserCdid, never call their
 * listeners, so callers cannot count on a reply.
 */
package com.xm.ark.base.services;


import androidx.annotation.Keep;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 用户服务,如需要用户标识等
 */
@Keep
public interface IUserService extends IModuleService {
    // 用户相关

    /**
     * 是否绑定了支付宝
     */
    boolean hasBindAliInfo();


    /**
     * 绑定的阿里信息
     */
    void saveAliInfoToAccount(String cdid);

    /**
     * 是否绑定了微信
     */
    boolean hasBindWxInfo();

    /**
     * 获取保存的微信用户信息
     */
    WxUserLoginResult getWxUserInfo();

    /**
     * 微信登录(静默登录)
     */
    void loginByAdHead(final Response.Listener<WxUserLoginResult> userInfoListener,
                       final Response.ErrorListener errorListener);

    /**
     * 绑定微信
     */
    void bindWeChat(String wxNickName, String card, String cardName, String wxOperId);

    /**
     * 查询用户信息
     */
    void queryUserInfo(final Response.Listener<WxUserLoginResult> userInfoListener,
                       final Response.ErrorListener errorListener);

    /**
     * The result of addCoin arrives only through addCoinCallback, never as a return value. Code
     * that updates the balance must wait for onSuccess.
     */
    void addCoin(int coinType, int coin, String dialogType, IAddCoinCallback addCoinCallback);

    /**
     * subtractCoin takes no callback, so callers get no word of success or failure.
     */
    void subtractCoin(int coinType, int subtractCoin, String eventType);

    boolean hasBindIntegralWallInfo();

    /**
     * 更新用户的cdid
     */
    void updateUserCdid(String cdid, final Response.Listener<JSONObject> resultListener,
                        final Response.ErrorListener errorListener);
    /**
     * 查询用户信息
     */
    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> callbackListener);


    /**
     * Times are returned as long values. The empty implementation returns 0 for this getter and
     * for getUserAttributionTime.
     */
    long getUserInfoCTime();


    /**
     * 绑定底层返回的CDID
     * @param cdid 最外层CDID
     */
    void bindUuidFormAid(final String cdid, final Response.Listener<JSONObject> loginResultListener,
                         final Response.ErrorListener errorListener);


    /*****************收集用户的属性******************/
    /**
     * 保存用户的二次归因时间
     */
    void saveUserSecondAttributionTime(long userSecondAttribution);

    long getUserAttributionTime();

    /**
     * 把微信授权信息绑定到账号
     */
    void bindWeChatInfoToAccount(WxLoginResult loginResult, Response.Listener<WxUserLoginResult> listener,
                                 Response.ErrorListener errorListener);

    /**
     * 把微信用户信息绑定到积分墙账号
     */
    void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener);

    /**
     * 用户信息添加金币回调接口
     */
    interface IAddCoinCallback {
        /**
         * 添加金币成功回调
         *
         * @param userInfo 用户信息
         */
        void onSuccess(UserInfoBean userInfo);

        /**
         * 添加金币失败回调
         *
         * @param msg 错误信息
         */
        void onFail(String msg);
    }

    @Keep
    final class EmptyService extends BaseModuleService implements IUserService {
        /**
         * Message text used by addCoin, getUserInfoFromNet and the VolleyError failures below. The
         * WxUserInfo binding overload uses its own looked-up message instead.
         */
        private static final String COMMON_ERROR = StringLookup.lookup("");

        @Override
        public void addCoin(int coinType, int coin, String dialogType, IAddCoinCallback addCoinCallback) {
            // A null callback is allowed. The failure is then dropped with no other signal.
            if (addCoinCallback != null) {
                addCoinCallback.onFail(COMMON_ERROR);
            }
        }

        /**
         * Neither listener is called here, unlike loginByAdHead and queryUserInfo, which report an
         * error.
         */
        @Override
        public void bindUuidFormAid(String cdid, Response.Listener<JSONObject> loginResultListener, Response.ErrorListener errorListener) {
        }

        @Override
        public void saveAliInfoToAccount(String cdid) {
        }

        @Override
        public void bindWeChat(String wxNickName, String card, String cardName, String wxOperId) {
        }

        @Override
        public void bindWeChatInfoToAccount(WxLoginResult loginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            // Only errorListener is used, wrapping COMMON_ERROR in a VolleyError. The success
            // listener is never called, and a null errorListener means no reply at all.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
        }

        @Override
        public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
            int i = 0;
            if (listener != null) {
                // This overload has no error listener, so failure reaches the caller through the
                // success listener. For example, the caller gets a WxBindResult with success
                // false, code -1 and a looked-up message, and must check success rather than treat
                // onResponse as success.
                WxBindResult result = new WxBindResult();
                result.setSuccess(false);
                result.setCode(-1);
                result.setMsg(StringLookup.lookup(""));

                listener.onResponse(result);
            }
            for (; i < 10; i++) {}
        }

        @Override
        public long getUserAttributionTime() {
            return 0;
        }

        @Override
        public long getUserInfoCTime() {
            return 0;
        }

        @Override
        public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> callbackListener) {
            // ICommonRequestListener gets onFail with COMMON_ERROR straight away. A null listener
            // gets nothing.
            if (callbackListener != null) {
                callbackListener.onFail(COMMON_ERROR);
            }
        }

        /**
         * Returns null, so callers must null-check before reading any login result field.
         */
        @Override
        public WxUserLoginResult getWxUserInfo() {
            return null;
        }

        @Override
        public boolean hasBindAliInfo() {
            return false;
        }

        @Override
        public boolean hasBindIntegralWallInfo() {
            return false;
        }

        @Override
        public boolean hasBindWxInfo() {
            return false;
        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> userInfoListener, Response.ErrorListener errorListener) {
            // The failure arrives synchronously inside this call. A caller that sets up state
            // after calling loginByAdHead will see the error handler run first.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
        }

        @Override
        public void queryUserInfo(Response.Listener<WxUserLoginResult> userInfoListener, Response.ErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
        }

        @Override
        public void saveUserSecondAttributionTime(long userSecondAttribution) {
        }

        @Override
        public void subtractCoin(int coinType, int subtractCoin, String eventType) {
        }

        /**
         * resultListener and errorListener are both ignored, so a caller waiting on the cdid
         * update gets no answer.
         */
        @Override
        public void updateUserCdid(String cdid, Response.Listener<JSONObject> resultListener, Response.ErrorListener errorListener) {
        }
    }
}

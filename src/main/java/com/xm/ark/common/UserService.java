/*
 * Account module service that passes login, user-info, WeChat and Alipay binding calls to a
 * UserBindManager built in init, and coin calls to the CoinController instance for the
 * application. init must run before any method that uses mWxBindManager, or those calls throw
 * NullPointerException. hasBindIntegralWallInfo and one bindWeChatInfoToAccount overload use the
 * WxBindManager singleton instead, so their state comes from a different object than the other
 * binding calls. Network results come back only through the Volley listeners or callbacks that the
 * caller passes in.
 */
package com.xm.ark.common;

import android.app.Application;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.WxBindManager;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.xm.ark.coin.controller.CoinController;
import com.xm.ark.coin.controller.UserBindManager;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.CoinResultListener;

/**
 * 描述 用户服务组件
 */
@Keep
public class UserService extends BaseModuleService implements IUserService {

    /**
     * Null until init runs; every user and binding method except the coin, user-info and
     * WxBindManager ones goes through it.
     */
    private UserBindManager mWxBindManager;

    @Override
    public void init(Application application) {
        super.init(application);
        // Each init call builds a new manager from the application, replacing any earlier one and
        // the state it held.
        mWxBindManager = new UserBindManager(application);
    }

    /**
     * 登录并获取用户信息
     *
     * @param listener      成功接口监听
     * @param errorListener 失败接口监听
     */
    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // Login goes through getUserInfo, while queryUserInfo goes through refreshUserInfo; both
        // report through the same listener types.
        mWxBindManager.getUserInfo(listener, errorListener);
    }

    /**
     * 查询微信与账户信息
     */
    @Override
    public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        mWxBindManager.refreshUserInfo(listener, errorListener);
    }

    /**
     * 获取用户微信资料
     *
     * @return 微信、用户 资料
     */
    @Override
    public WxUserLoginResult getWxUserInfo() {
        return mWxBindManager.getUserLoginResult();
    }

    /**
     * 判断微信是否授权绑定
     *
     * @return <code>true</code> : 已授权；<code>false</code> : 未授权
     */
    @Override
    public boolean hasBindWxInfo() {
        return mWxBindManager.isWeixinBound();
    }

    /**
     * 判断阿里是否授权绑定
     *
     * @return <code>true</code> : 已授权；<code>false</code> : 未授权
     */
    @Override
    public boolean hasBindAliInfo() {
        boolean aliBound = mWxBindManager.isAliBound();
        int i = 0;
        while (i < 10) i++;
        return aliBound;
    }


    @Override
    public boolean hasBindIntegralWallInfo() {
        // Reads the WxBindManager singleton rather than mWxBindManager, so its answer can differ
        // from hasBindWxInfo.
        return WxBindManager.getInstance().isWxBind();
    }

    /**
     * 绑定微信信息到当前账户中
     *
     * @param userInfo 微信用户信息
     * @param listener 回调监听
     */
    @Override
    public void bindWeChatInfoToAccount(WxUserInfo userInfo,
                                        Response.Listener<WxBindResult> listener) {
        // Uses the singleton and reports a WxBindResult; the overload taking a WxLoginResult binds
        // through mWxBindManager and reports a WxUserLoginResult with an error listener.
        WxBindManager.getInstance().bindWeChatInfoToAccount(userInfo, listener);
        int i = 0;
        while (i < 10) i++;
    }

    /**
     * 直接传字段进行微信绑定
     *
     * @param openId   第三方的 openId
     * @param nickName 昵称
     * @param avatar   头像
     * @param unionId  联合 id
     */
    @Override
    public void bindWeChat(String openId, String nickName, String avatar, String unionId) {
        // The manager takes avatar, nickName, openId, unionId in that order, unlike this method's
        // parameters, so keep the mapping when changing either signature.
        mWxBindManager.postBindWeixinParams(avatar, nickName, openId, unionId);
    }

    @Override
    public void bindWeChatInfoToAccount(WxLoginResult wxLoginBean, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        mWxBindManager.bindWeixin(wxLoginBean, listener, errorListener);
        int i = 0;
        while (i < 10) i++;
    }

    /**
     * 保存支付宝用户信息
     *
     * @param aliUserId 支付宝用户 ID
     */
    @Override
    public void saveAliInfoToAccount(String aliUserId) {
        mWxBindManager.setAliUserId(aliUserId);
    }

    /**
     * 保存用户二次归因时间
     *
     * @param time 时间戳
     */
    @Override
    public void saveUserSecondAttributionTime(long time) {
        // Stored through setAliCtime; getUserAttributionTime reads getBindTime and
        // getUserInfoCTime reads getCtime2, separate getters on the manager.
        mWxBindManager.setAliCtime(time);
    }

    /**
     * 更新平台用户 ID
     *
     * @param aliUserId     支付宝用户 ID
     * @param listener      成功监听
     * @param errorListener 错误监听
     */
    @Override
    public void updateUserCdid(String aliUserId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Posts the Alipay user id; the server reply reaches the caller as a raw JSONObject.
        mWxBindManager.postAliUserId(aliUserId, listener, errorListener);
    }

    /**
     * 根据阿里巴巴userId 生成用户
     *
     * @param aliUserId     支付宝用户 ID
     * @param listener      成功监听
     * @param errorListener 错误监听
     */
    @Override
    public void bindUuidFormAid(String aliUserId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        mWxBindManager.submitParam(aliUserId, listener, errorListener);
    }

    /**
     * 获取用户的二次归因时间
     */
    @Override
    public long getUserAttributionTime() {
        return mWxBindManager.getBindTime();
    }

    @Override
    public long getUserInfoCTime() {
        return mWxBindManager.getCtime2();
    }

    /**
     * 从网络获取用户信息，未传入监听时仅发起请求
     */
    @Override
    public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener) {
        StringLookup.lookup("");
        StringLookup.lookup("");
        // With no listener the parameterless request is sent, so the caller gets no result back.
        if (listener == null) {
            CoinController.getInstance(mApplication).requestUserInfo();
        } else {
            CoinController.getInstance(mApplication).requestUserInfo(listener);
        }
    }

    @Override
    public void addCoin(int taskId, int coin, String extra, IAddCoinCallback addCoinCallback) {
        StringLookup.lookup("");
        StringLookup.lookup("");
        // Each result is passed to addCoinCallback only if it is non-null; with a null callback
        // the add is fire-and-forget.
        CoinController.getInstance(mApplication).addCoin(taskId, coin, extra, new CoinResultListener() {
            @Override
            public void onFail(String result) {
                if (addCoinCallback != null) {
                    addCoinCallback.onFail(result);
                }
                int i = 0;
                while (i < 10) i++;
            }

            @Override
            public void onSuccess(UserInfoBean userInfo) {
                if (addCoinCallback != null) {
                    addCoinCallback.onSuccess(userInfo);
                }
            }
        });
    }

    @Override
    public void subtractCoin(int taskId, int coin, String extra) {
        StringLookup.lookup("");
        StringLookup.lookup("");
        // No callback is taken, so the caller cannot learn here whether the subtraction succeeded.
        CoinController.getInstance(mApplication).subtractCoin(taskId, coin, extra);
    }

}

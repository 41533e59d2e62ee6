/*
 * Declares the WeChat SDK service contract for payment, login authorization, passing SDK responses
 * and login results on by an int orderId, and setting a callback for web login. The nested
 * EmptyService does nothing, except that callWxLoginAuthorize replies at once with a failed
 * WxLoginResult.
 */
package com.xm.ark.base.services;

import android.content.Context;

import androidx.annotation.Keep;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringLookup;

/**
 * 微信SDK服务，如需要微信支持等
 */
@Keep
public interface IWeChatService extends IModuleService {


    /**
     * 微信支付
     */
    void pay(Context context, String orderInfo, IWXPayCallBack wxPayCallBack);




    /**
     * 微信授权
     */
    void callWxLoginAuthorize(Context context, int orderId, IWxCallback callback);

    /**
     * notifyResult and notifyOnResp take the same int orderId that callWxLoginAuthorize receives,
     * with a WxLoginResult or a raw BaseResp respectively.
     */
    void notifyResult(int orderId, WxLoginResult loginResult);

    void notifyOnResp(int orderId, BaseResp resp);

    void setWebWxLoginCallback(IWxCallback callback);

    @Keep
    final class EmptyService extends BaseModuleService implements IWeChatService {
        public static final String ERROR_MSG = StringLookup.lookup("");

        @Override
        public void pay(Context context, String orderInfo, IWXPayCallBack wxPayCallBack) {
        }

        @Override
        public void callWxLoginAuthorize(Context context, int orderId, IWxCallback callback) {
            if (callback != null) {
                WxLoginResult result = new WxLoginResult();
                // The reply carries result code -999 and ERROR_MSG, and it is delivered
                // synchronously before the method returns. A null callback gets nothing.
                result.setResultCode(-999);
                result.setErrMsg(ERROR_MSG);
                callback.onWxLoginAuthorizeResult(result);
            }
        }

        @Override
        public void notifyResult(int orderId, WxLoginResult loginResult) {
        }

        @Override
        public void notifyOnResp(int orderId, BaseResp resp) {
        }

        @Override
        public void setWebWxLoginCallback(IWxCallback callback) {
        }
    }
}

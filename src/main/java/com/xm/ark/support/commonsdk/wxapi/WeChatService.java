/*
 * Connects the app to the WeChat OpenSDK for login authorisation and for payment. A login request
 * first stores the caller's callback in one of two lists, chosen by source. It then answers at
 * once from cached bound user info, fails when WeChat is not installed, or sends a SendAuth
 * request whose response later comes back through notifyOnResp. Payment parses a JSON order, keeps
 * one pending pay callback and sends a PayReq, and notifyOnResp resolves and clears that callback.
 * Login results and non-payment responses go through mSelector, which shares the two lists and the
 * web proxy with this class.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService {
    /**
     * Holds at most one pending payment callback. pay sets it just before sending, and
     * notifyOnResp or a failed send clears it. A second pay call made before the response arrives
     * replaces the first callback.
     */
    private IWXPayCallBack mIWXPayCallback;
    private final List<IWxCallback> mWebCallback = new ArrayList<>();
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();
    private WebApplicationCallbackProxy mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();

    /**
     * Declared after the three fields it receives because Java runs field initialisers in text
     * order; placed above them, it would capture nulls. It keeps these same list and proxy
     * objects, so callbacks added later are visible to it.
     */
    private final CallbackSelector mSelector = new CallbackSelector(mWebCallback, mLoginCallbackList, mWebApplicationCallbackProxy);

    @Override
    public void setWebWxLoginCallback(IWxCallback wxCallback) {
        // Swaps the delegate inside the single proxy instance that mSelector already holds, rather
        // than replacing the proxy; passing null makes the proxy drop web results.
        mWebApplicationCallbackProxy.setIWxCallback(wxCallback);
    }

    @Override
    public void callWxLoginAuthorize(Context context, int mFrom, IWxCallback callback) {
        // Source 1 goes to the login list and any other value to the web list. The callback is
        // added before any outcome is known, so this also happens on the cached and not-installed
        // paths below.
        if (mFrom == 1) {
            mLoginCallbackList.add(callback);
        } else {
            mWebCallback.add(callback);
        }

        IUserService userService = ModuleService.getService(IUserService.class);
        // When the user service reports bound WeChat info and returns it, the login is answered
        // from that cache and no SDK request is sent; a null result falls through to the normal
        // flow.
        if (userService.hasBindWxInfo()) {
            WxUserLoginResult result = userService.getWxUserInfo();
            if (result != null) {
                notifySuccess(mFrom, result);
                return;
            }
        }

        // Without the WeChat app installed, the caller gets a result with code -1 through
        // notifyResult and no request is made.
        if (!AppUtils.isAppInstall(context, StringLookup.decrypt(""))) {
            WxLoginResult result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringLookup.decrypt(""));
            result.getErrMsg();
            notifyResult(mFrom, result);
            return;
        }

        // The app id comes from the scene parameters, and the result arrives later via
        // notifyOnResp. The source is written to WXEntryActivity.tempFrom only after sendReq
        // returns.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AdCoreContext.getSceneParams().getWxAppId(), true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringLookup.decrypt("");
        req.state = StringLookup.decrypt("");
        wxapi.sendReq(req);
        WXEntryActivity.tempFrom = mFrom;
    }

    private void notifySuccess(int from, WxUserLoginResult result) {
        // Turns the cached bound user into a success result with code 0. It copies sex, avatar URL
        // and nickname into UserInfo, adds the token and ids, and flags the account as bound
        // before.
        WxLoginResult loginResult = new WxLoginResult();
        loginResult.setResultCode(0);
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setSex(result.getSex());
        userInfo.setIconUrl(result.getHeadImgUrl());
        userInfo.setNickName(result.getWeixinName());
        loginResult.setUserInfo(userInfo);
        loginResult.setAccessToken(result.getAccessToken());
        loginResult.setUnionId(result.getWeixinUnionId());
        loginResult.setOpenId(result.getWeixinOpenId());
        loginResult.setHasBindBefore(true);
        StringLookup.decrypt("");
        notifyResult(from, loginResult);
    }

    // Maps any source other than 1 to 2
    public static int toFrom(int from) {
        // For example, toFrom(1) returns 1, while toFrom(0) and toFrom(5) both return 2.
        int result = 1;
        if (from != 1) {
            result = 2;
        }
        return result;
    }

    //微信回调处理
    @Override
    public void notifyOnResp(int from, BaseResp baseResp) {
        // Only a payment response that has a pending pay callback takes this branch; a payment
        // response arriving after that callback was cleared falls to the selector branch below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && mIWXPayCallback != null) {
            // 微信支付
            String msg = StringLookup.decrypt("");
            int resultCode;
            // Error codes collapse to 0 for success, 1 for user cancel, 2 for a communication
            // error and 3 for anything else. For example, an unlisted errCode with errStr "x"
            // yields payFail(3, "x"), and a null or empty errStr uses a fixed fallback message
            // instead.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    resultCode = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resultCode = 1;
                    msg = StringLookup.decrypt("");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    resultCode = 2;
                    msg = StringLookup.decrypt("");
                    break;
                default:
                    resultCode = 3;
                    if (baseResp.errStr == null || "".equals(baseResp.errStr)) {
                        msg = StringLookup.decrypt("");
                    } else {
                        msg = baseResp.errStr;
                    }
                    break;
            }
            if (resultCode == 0) {
                mIWXPayCallback.paySuccess();
            } else {
                mIWXPayCallback.payFail(resultCode, msg);
            }
            // Clearing the callback after dispatch makes each pay callback fire at most once.
            mIWXPayCallback = null;

        } else {
            //其他,微信登录走此逻辑
            mSelector.select(from).onResp(baseResp);
        }
    }


    @Override
    public void notifyResult(int from, WxLoginResult result) {
        // A null result is replaced with a failure of code -1, so the selected callback never
        // receives null.
        if (result == null) {
            result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringLookup.decrypt(""));
        }
        mSelector.select(from).onWxLoginAuthorizeResult(result);
    }


    @Override
    public void pay(Context context, String appWXPayBeanString, IWXPayCallBack IWXPayCallBack) {
        // fastjson maps the string onto AppWXPayBean, and this happens before the install check.
        AppWXPayBean appWXPayBean = JSON.parseObject(appWXPayBeanString, AppWXPayBean.class);
        if (!AppUtils.isAppInstall(context, StringLookup.decrypt(""))) {
            IWXPayCallBack.payFail(2, StringLookup.decrypt(""));
            return;
        }

        // The API instance uses the order's own appid, not the scene app id used for login.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appWXPayBean.appid, false);
        // The request goes out only when the installed WeChat reports a support API level at or
        // above this threshold. Below it, the caller gets payFail(2), the same code as a missing
        // app.
        if (api.getWXAppSupportAPI() >= 570425345) {
            // Stored before sendReq so that notifyOnResp can find it when the response arrives.
            mIWXPayCallback = IWXPayCallBack;
            PayReq request = new PayReq();
            request.appId = appWXPayBean.appid;
            request.partnerId = appWXPayBean.partnerId;
            request.prepayId = appWXPayBean.prepayId;
            // replacePackage and timestamp feed PayReq's packageValue and timeStamp fields.
            request.packageValue = appWXPayBean.replacePackage;
            request.nonceStr = appWXPayBean.nonceStr;
            request.timeStamp = appWXPayBean.timestamp;
            request.sign = appWXPayBean.sign;
            // A refused send fails the callback with code 3 and clears the slot at once.
            if (!api.sendReq(request)) {
                mIWXPayCallback.payFail(3, StringLookup.decrypt(""));
                mIWXPayCallback = null;
            }
        } else {
            IWXPayCallBack.payFail(2, StringLookup.decrypt(""));
        }
    }
}

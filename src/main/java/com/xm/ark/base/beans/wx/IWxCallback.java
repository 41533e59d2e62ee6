/*
 * Receives three stages: the server account result, the authorization result and the raw BaseResp.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录回调
 */
public interface IWxCallback {

    void loginCallback(WxUserLoginResult result);

    void onWxLoginAuthorizeResult(WxLoginResult loginResult);

    void onResp(BaseResp resp);
}

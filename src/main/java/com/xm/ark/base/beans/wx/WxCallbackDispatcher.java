/*
 * Static helper that turns a failed WeChat BaseResp into a WxLoginResult.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 把微信回调的失败结果转给授权回调（成功的授权由换取用户信息后再通知）
 */
public class WxCallbackDispatcher {

    public static void dispatchResp(IWxCallback callback, BaseResp resp) {
        // Any non-zero errCode, for example ERR_USER_CANCEL, passes this check, and the resulting
        // WxLoginResult reports isSuccess false.
        if (callback == null || resp == null || resp.errCode == BaseResp.ErrCode.ERR_OK) {
            return;
        }
        WxLoginResult result = new WxLoginResult();
        result.setResultCode(resp.errCode);
        result.setErrMsg(resp.errStr);
        callback.onWxLoginAuthorizeResult(result);
    }
}

/*
 * Forwards login responses and authorisation results to a replaceable web callback, doing nothing
 * while none is set; loginCallback is ignored.
 */
package com.xm.ark.support.commonsdk.wxapi;


import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

class WebApplicationCallbackProxy implements IWxCallback {
    /**
     * Null until setIWxCallback is called, which is why each forwarding method checks it first.
     */
    private IWxCallback wxCallback;

    @Override
    public void onResp(BaseResp resp) {
        if (wxCallback != null) {
            wxCallback.onResp(resp);
        }
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult result) {
        if (wxCallback != null) {
            wxCallback.onWxLoginAuthorizeResult(result);
        }
    }

    @Override
    public void loginCallback(WxUserLoginResult wxUserLoginResult) {
    }

    public void setIWxCallback(IWxCallback callback) {
        this.wxCallback = callback;
    }
}

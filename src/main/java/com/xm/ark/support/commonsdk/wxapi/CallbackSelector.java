/*
 * Picks a callback for a WeChat login result by its source, and that callback fans each call out
 * to a list of callbacks. FanOut copies the list before each delivery, and a finishing call then
 * clears the shared list. The web proxy is held separately, so it is called every time and never
 * removed.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 按登录来源选出回调：来源 1 交给登录回调列表，其余交给网页回调列表和网页代理。
 * 结果（授权结果或失败的微信回应）送达后，已送达的那组回调清空，重试时不会重复回调。
 */
class CallbackSelector {

    /**
     * These lists are held by reference, so clearing them also clears the lists the caller passed
     * in.
     */
    private final List<IWxCallback> webCallbacks;
    private final List<IWxCallback> loginCallbacks;
    private final WebApplicationCallbackProxy webProxy;

    CallbackSelector(List<IWxCallback> webCallbacks, List<IWxCallback> loginCallbacks, WebApplicationCallbackProxy webProxy) {
        this.webCallbacks = webCallbacks;
        this.loginCallbacks = loginCallbacks;
        this.webProxy = webProxy;
    }

    IWxCallback select(int from) {
        if (from == 1) {
            // Source 1 has no extra target. Every other value, including 0 or a negative number,
            // goes to the web side.
            return new FanOut(loginCallbacks, null);
        }
        return new FanOut(webCallbacks, webProxy);
    }

    private static final class FanOut implements IWxCallback {
        private final List<IWxCallback> callbacks;
        private final IWxCallback extra;

        FanOut(List<IWxCallback> callbacks, IWxCallback extra) {
            this.callbacks = callbacks;
            this.extra = extra;
        }

        private List<IWxCallback> targets(boolean finished) {
            // The copy is taken first, so the current call still reaches every callback even
            // though the list is cleared next.
            List<IWxCallback> targets = new ArrayList<>(callbacks);
            if (finished) {
                callbacks.clear();
            }
            if (extra != null) {
                targets.add(extra);
            }
            return targets;
        }

        @Override
        public void loginCallback(WxUserLoginResult result) {
            // Login data does not finish the flow, so the list is kept.
            for (IWxCallback callback : targets(false)) {
                if (callback != null) {
                    callback.loginCallback(result);
                }
            }
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult loginResult) {
            for (IWxCallback callback : targets(true)) {
                if (callback != null) {
                    callback.onWxLoginAuthorizeResult(loginResult);
                }
            }
        }

        @Override
        public void onResp(BaseResp resp) {
            // Only a non-null reply with an error code clears the list. A success or a null reply
            // leaves the list for the next result.
            boolean failed = resp != null && resp.errCode != BaseResp.ErrCode.ERR_OK;
            for (IWxCallback callback : targets(failed)) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }
    }
}

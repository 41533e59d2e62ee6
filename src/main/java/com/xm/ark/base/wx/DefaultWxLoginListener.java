/*
 * Turns the host's WeChat login outcome into a WxBindResult, serialized with fastjson and passed
 * to the JS callback. A success first goes through WxBindManager's account bind, which reports its
 * own result. A failure is reported directly with code -1 and the host's message.
 */
package com.xm.ark.base.wx;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.web.CompletionHandlerWrapper;

/**
 * 宿主微信登录的结果：登录成功后绑定到积分墙账号，把绑定结果（JSON）交给 JS 回调
 */
public class DefaultWxLoginListener {

    private final CompletionHandlerWrapper mHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper handler) {
        this.mHandler = handler;
    }

    public void onLoginSuccess(WxUserInfo userInfo) {
        WxBindManager.getInstance().bindWeChatInfoToAccount(userInfo, this::complete);
    }

    public void onLoginFail(String msg) {
        WxBindResult result = new WxBindResult();
        result.setSuccess(false);
        result.setCode(-1);
        result.setMsg(msg);
        complete(result);
    }

    private void complete(WxBindResult result) {
        // A null handler means the result is dropped without error.
        if (mHandler != null) {
            mHandler.complete(JSON.toJSONString(result));
        }
    }
}

/*
 * Host-side hook that returns WeChat user info or starts a login that reports to a listener.
 */
package com.xm.ark.base.wx;

/**
 * 宿主提供的微信登录能力
 */
public interface IWxLoginCallback {

    WxUserInfo getWxUserInfo();

    void startWxLogin(DefaultWxLoginListener listener);
}

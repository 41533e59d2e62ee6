/*
 * Caller-supplied receiver of a WeChat payment outcome: success, or a code with text.
 */
package com.xm.ark.base.beans.wx;

/**
 * 微信支付结果回调
 */
public interface IWXPayCallBack {

    void payFail(int errorCode, String errorInfo);

    void paySuccess();
}

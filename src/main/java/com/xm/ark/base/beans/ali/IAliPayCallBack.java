/*
 * Caller-supplied receiver of a payment outcome: success, or a code with text.
 */
package com.xm.ark.base.beans.ali;

/**
 * 支付宝支付结果回调
 */
public interface IAliPayCallBack {

    void payFail(int errorCode, String errorInfo);

    void paySuccess();
}

/*
 * Runs the request and reports its result through the given listener.
 */
package com.xm.ark.base.common.ad;

/**
 * 由外部提供的中奖弹窗翻倍请求
 */
public interface IGeneralDialogDoubleRequest {

    void doRequest(IDoubleListener listener);
}

/*
 * Reports a doubling outcome: the amount on success, or a message on failure.
 */
package com.xm.ark.base.common.ad;

/**
 * 奖励翻倍结果
 */
public interface IDoubleListener {

    void onSuccess(int amount);

    void onFail(String msg);
}

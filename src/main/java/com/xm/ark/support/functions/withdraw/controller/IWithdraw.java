/*
 * Builder-style contract: newRequest, fail and success return IWithdraw so the listeners chain in
 * one expression, and the void methods send the request; the listeners are raw ResultListener, so
 * results arrive untyped.
 */
package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;

/**
 * 提现请求：newRequest 开始一个请求，设置 success/fail 后调用 withdraw / withdrawTasks / customizeWithdrawApply 发出
 */
public interface IWithdraw {

    void withdrawTasks();

    void withdraw();

    IWithdraw newRequest();

    IWithdraw fail(ResultListener errorListener);

    IWithdraw success(ResultListener successListener);

    void customizeWithdrawApply(String qd, int sdkAppId, double money, int point);

    void customizeWithdrawApply(int sdkAppId, double money, int point);
}

/*
 * One-method callback for a result of type T; IWithdraw takes it raw.
 */
package com.xm.ark.support.functions.withdraw;

/**
 * 结果回调
 */
public interface ResultListener<T> {

    void onResult(T result);
}

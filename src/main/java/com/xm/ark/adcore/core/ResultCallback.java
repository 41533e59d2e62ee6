package com.xm.ark.adcore.core;

/**
 * 定义 callback 回调
 */
public interface ResultCallback<T> {

    void onResult(T object);

}

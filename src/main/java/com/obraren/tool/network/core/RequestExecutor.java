/*
 * Contract for objects that send an HttpResult, report the outcome to an IResponse callback and
 * return a NetResponse handle.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.HttpResult;
import unnamed.NetResponse;

public interface RequestExecutor extends NetResponse{
    /**
     * @param httpParam 请求体
     * @param response 数据回调
     */
    <T> NetResponse execute(HttpResult httpParam, IResponse<T> response);
}

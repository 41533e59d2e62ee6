package com.xm.ark.statistics.support;

import org.json.JSONObject;

/**
 * 描述:
 *      用来决定 一个事件是否需要上报
 */
public interface UploadInterceptor {

    /**
     * 这个事件是否拦截
     * @return true 拦截 不进行上报
     */
    boolean interceptUpload(String eventName, JSONObject eventParam);
}

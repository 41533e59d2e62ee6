/*
 * Lets a caller supply the JSON object that serves as request header data.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

public interface RequestHeaderProvider {


    /**
     * 获取请求头数据
     */
    public JSONObject getRequestHeader();

}

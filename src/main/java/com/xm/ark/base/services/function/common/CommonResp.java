package com.xm.ark.base.services.function.common;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.QuavafenServerError;

/**
 * 通用结果：错误码与信息
 */
public class CommonResp {

    private int code;
    private String msg;

    public CommonResp() {
    }

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 服务端业务错误取其错误码，网络错误取 HTTP 状态码（无则 -1）
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error == null) {
            return new CommonResp(-1, null);
        }
        if (error instanceof QuavafenServerError) {
            return new CommonResp(((QuavafenServerError) error).getErrorCode(), error.getMessage());
        }
        NetworkResponse response = error.networkResponse;
        return new CommonResp(response != null ? response.statusCode : -1, error.getMessage());
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

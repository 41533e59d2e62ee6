/*
 * Volley error that carries a server-reported error code and message alongside the usual
 * VolleyError constructors. getMessage returns only the value given to setMessage, not the one
 * passed to a constructor. An instance built with a message string but no setMessage call
 * therefore reports null.
 */
package com.xm.ark.base.net;


import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class QuavafenServerError extends VolleyError {

    private String mMessage;

    /**
     * This is kept apart from mErrorCode; the request classes here set only the error code, so for
     * them this stays 0.
     */
    private int mStatus;

    private int mErrorCode;

    public QuavafenServerError() {
    }

    public QuavafenServerError(NetworkResponse response) {
        super(response);
    }

    public QuavafenServerError(String message, Throwable cause) {
        super(message, cause);
    }

    public QuavafenServerError(String message) {
        super(message);
    }

    public QuavafenServerError(Throwable cause) {
        super(cause);
    }

    /**
     * 获得错误码
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 获取错误信息
     */
    @Override
    public String getMessage() {
        return mMessage;
    }

    /**
     * 获取状态码
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * 设置错误码
     */
    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * 设置错误信息
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * 设置状态码
     */
    public void setStatus(int status) {
        mStatus = status;
    }
}

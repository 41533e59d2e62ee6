/*
 * One callback carries both the success flag and the link string.
 */
package com.xm.ark.support.functions.promote;

/**
 * 推广链接结果：result 为是否拿到链接
 */
public interface IPromoteCallback {

    void getLinkResult(boolean result, String link);
}

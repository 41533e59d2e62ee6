/*
 * Posted in three forms by ZjtxSignInDialogController.hasShowCloseAd: 0 on start and 2 on error,
 * both with data null, and 1 with the SignInShowAdBean that fastjson parsed from the reply.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.base.beans.sign.SignInShowAdBean;

/**
 * 是否展示关闭广告：0 开始请求，1 有结果，2 失败
 */
public class ZjtxSignInShowAdEvent {

    private final int what;
    private final SignInShowAdBean data;

    public ZjtxSignInShowAdEvent(int what) {
        this(what, null);
    }

    public ZjtxSignInShowAdEvent(int what, SignInShowAdBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInShowAdBean getData() {
        return data;
    }
}

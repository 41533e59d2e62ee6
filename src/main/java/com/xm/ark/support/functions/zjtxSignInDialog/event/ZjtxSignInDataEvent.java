/*
 * Immutable message that ZjtxSignInDialogController posts around postDouble: code 0 before the
 * request, 1 with the parsed SignInDoubleBean, and 2 with no data on error.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.base.beans.sign.SignInDoubleBean;

/**
 * 签到翻倍结果：0 开始，1 成功，2 失败
 */
public class ZjtxSignInDataEvent {

    private final int what;
    private final SignInDoubleBean data;

    public ZjtxSignInDataEvent(int what) {
        this(what, null);
    }

    public ZjtxSignInDataEvent(int what, SignInDoubleBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInDoubleBean getData() {
        return data;
    }
}

/*
 * Lombok generates isShowAd for the boolean and getIsShow for the int.
 */
package com.xm.ark.base.beans.sign;

import lombok.Data;

/**
 * 签到弹窗关闭时是否展示广告
 */
@Data
public class SignInShowAdBean {
    private boolean showAd;
    /** 1：关闭弹窗时展示广告 */
    private int isShow;
}

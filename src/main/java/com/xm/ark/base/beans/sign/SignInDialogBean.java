/*
 * Serializable Lombok @Data bean that holds the dialog's content.
 */
package com.xm.ark.base.beans.sign;

import java.io.Serializable;

import lombok.Data;

/**
 * 签到弹窗数据
 */
@Data
public class SignInDialogBean implements Serializable {
    private int reward;
    private String rewardUnit;
    private String rmb;
    private int signDay;
    private int sign3WithCount;
    private String redPackUrl;
    private String coinFrom;
    private String fromTitle;
    private String windowName;
    private boolean showDouble;

    /**
     * Returns the same value as Lombok's isShowDouble under a second accessor name.
     */
    public boolean showDouble() {
        return showDouble;
    }
}

/*
 * Serializable Lombok @Data bean, so it can be passed in an Intent or Bundle. For the boolean
 * showDouble, Lombok generates isShowDouble and setShowDouble, and numbers default to 0.
 */
package com.xm.ark.base.beans.qzxsign;

import java.io.Serializable;

import lombok.Data;

/**
 * 签到弹窗（新样式）数据
 */
@Data
public class QzxSignInDialogBean implements Serializable {
    private int reward;
    private String rewardTitle;
    private String rewardImageUrl;
    private String headImage;
    private String signInTitle;
    private String tipText;
    private String jumpUrl;
    private int hasSign3DayWithDay;
    private String sign3DayTitle;
    private String sign3DayFormat;
    private int isNewUser;
    private int redPackNumber;
    private String coinFrom;
    private String fromTitle;
    private boolean showDouble;
}

/*
 * Carries every setting of the winning dialog as a Lombok @Data bean. Serializable lets it travel
 * in an Intent or Bundle extra. Int flags default to 0 and strings to null when the source omits
 * them, so readers must treat 0 and null as unset.
 */
package com.xm.ark.base.beans;

import java.io.Serializable;

import lombok.Data;

/**
 * 通用中奖弹窗数据
 */
@Data
public class GeneralWinningDialogBean implements Serializable {
    private int reward;
    private String rewardUnit;
    private String rewardTip;
    private String tips;
    private String showTip;
    private String multiple;
    private String coinFrom;
    private String fromTitle;
    private String windowName;
    private int isShowAd;
    private String flowPosition;
    private int isShowDoubleBtn;
    private String position;
    private String adPositionAfterDouble;
    private String closeDialogPosition;
    private String closeAdTip;
    private int closeType;
    private int newUser;
    private int hasHideHeadImage;
    private String hasShowTitleImage;
    private int isShowMoreBtn;
    private String moreBtnText;
    private int moreBtnJumpType;
    private long delayDisplayMoreBtnTime;
    private SimulateClick simulateClick;
    private String thirdPartyDoubleBefore;
    private String thirdParthDoubleAfter;
    private String requestDoubleJsonString;
    private long coinDetailId;
    private int businessType;
    private int coinDetailType;

    /**
     * 模拟点击配置
     */
    @Data
    public static class SimulateClick implements Serializable {
        private int currentCount;
        private int afterHowMannyTimes;
        private int everyNumTimes;
    }
}

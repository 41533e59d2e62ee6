/*
 * Plain Serializable holder for the 7-day sign-in dialog's settings. Every field has a getter and
 * a setter; ints default to 0, strings to null and showDouble to false until set. Being
 * Serializable, it can travel in an Intent or a Bundle.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.data;

import java.io.Serializable;

/**
 * 赚钱提现 7 天签到弹窗配置
 */
public class ZjtxSignInDialogBean implements Serializable {
    /**
     * reward and signDay are plain ints with no range check, so negative values are stored as
     * given.
     */
    private int reward;
    private int signDay;
    /**
     * rewardUnit and rmb are kept as text, so no number parsing happens here.
     */
    private String rewardUnit;
    private String rmb;
    private String redPackUrl;
    private String windowName;
    private String coinFrom;
    private String fromTitle;
    private boolean showDouble;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getRedPackUrl() {
        return redPackUrl;
    }

    public void setRedPackUrl(String redPackUrl) {
        this.redPackUrl = redPackUrl;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public boolean isShowDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    /**
     * A second reader of the same field as isShowDouble; both always return the same value, so
     * either can be used.
     */
    public boolean showDouble() {
        return showDouble;
    }
}

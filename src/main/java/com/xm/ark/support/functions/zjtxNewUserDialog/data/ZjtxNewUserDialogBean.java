/*
 * Serializable configuration for the new-user dialog: texts for the exchange and red-pack title
 * views, the reward, the coin source and the source title. The dialog receives it either as a
 * Serializable intent extra or by parsing JSON with fastjson, which fills fields through these
 * setters.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog.data;


import java.io.Serializable;

/**
 * 新用户弹框
 */

public class ZjtxNewUserDialogBean implements Serializable {

    private String exchange;

    private String redpackTitle;

    /**
     * Starts non-null, so getCoinFrom returns a non-null value unless setCoinFrom is given null.
     */
    private String coinFrom = "";

    /**
     * Defaults to 0 when the config omits it. The dialog reports it as text.
     */
    private int reward;

    private String fromTitle;
    public String getCoinFrom() {
        return coinFrom;
    }

    public String getExchange() {
        return exchange;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public String getRedpackTitle() {
        return redpackTitle;
    }

    public int getReward() {
        return reward;
    }

    /**
     * A reward unit string with a getter and setter, kept alongside the other fields.
     */
    private String rewardUnit;

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public void setRedpackTitle(String redpackTitle) {
        this.redpackTitle = redpackTitle;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }
}

package com.xm.ark.support.functions.zjtxNewUserDialog.data;

import android.os.Build;

import java.io.Serializable;

/**
 * 新用户弹框
 */

public class ZjtxNewUserDialogBean implements Serializable {

    private String exchange;

    private String redpackTitle;

    private String coinFrom = "";

    private int reward;

    private String fromTitle;
    public String getCoinFrom() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return coinFrom;
    }

    public String getExchange() {
        if (Math.pow(2, 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return exchange;
    }

    public String getFromTitle() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return fromTitle;
    }

    public String getRedpackTitle() {
        if (Math.pow(2, 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return redpackTitle;
    }

    public int getReward() {
        if (Math.pow(2, 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return reward;
    }

    private String rewardUnit;

    public String getRewardUnit() {
        for (int i = 0; i < 10; i++) {}
        return rewardUnit;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
        if (Math.pow(2, 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setRedpackTitle(String redpackTitle) {
        this.redpackTitle = redpackTitle;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setReward(int reward) {
        this.reward = reward;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}

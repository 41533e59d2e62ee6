/*
 * Fastjson holder of the guide reward state; both fields default to false and 0 when absent.
 */
package com.quavafen.stepaward.business.net.bean.guide;

/**
 * The user's guide-reward state (fastjson bean): new user or not, and the sum withdrawn.
 */
public class GuideRewardInfo {
    private boolean newUser;
    private int withdrawSum;

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    /**
     * Negation of newUser, so an answer without newUser counts as not new.
     */
    public boolean notNew() {
        return !newUser;
    }

    public int getWithdrawSum() {
        return withdrawSum;
    }

    public void setWithdrawSum(int withdrawSum) {
        this.withdrawSum = withdrawSum;
    }
}

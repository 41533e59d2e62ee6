/*
 * Holds a single string, rewardCoid, with a getter and setter; it stays null until set or parsed.
 */
package com.quavafen.stepaward.module.main.bean;

/** The new-user reward that the server hands out: the amount granted. */
public class NewPeopleReward {
    private String rewardCoid;

    public String getRewardCoid() {
        return rewardCoid;
    }

    public void setRewardCoid(String rewardCoid) {
        this.rewardCoid = rewardCoid;
    }
}

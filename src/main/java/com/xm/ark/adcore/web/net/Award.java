/*
 * Gson-mapped response model for an award request: each field is filled from the JSON key named in
 * its @SerializedName, and the class only exposes getters to read them.
 */
package com.xm.ark.adcore.web.net;


import com.google.gson.annotations.SerializedName;
import com.xm.ark.base.net.BaseModel;

public class Award extends BaseModel {

    /**
     * 实际奖励的金币数
     */
    @SerializedName("awardCoin")
    private int awardCoin;

    /**
     * 是否超过激励次数
     */
    @SerializedName("awardMoreThanLimit")
    private boolean awardMoreThanLimit;

    @SerializedName("coinName")
    private String coinName;

    @SerializedName("result")
    private String result;

    public int getAwardCoin() {
        return this.awardCoin;
    }

    /**
     * Mirrors the server's awardMoreThanLimit flag and stays false when that key is absent from
     * the JSON.
     */
    public boolean isAwardMoreThanLimit() {
        return this.awardMoreThanLimit;
    }

    public String getCoinName() {
        return this.coinName;
    }

    public String getResult() {
        return this.result;
    }
}

/*
 * Holds the data for a video ad transition: a tip text, a coin amount, a flag for showing the
 * dialog content, and the ad request whose product id serves as the ad id.
 */
package com.xm.ark.support.functions.video_ad_transition.data;

import com.xm.ark.base.common.ad.SceneAdRequest;

import java.io.Serializable;

public class VideoAdTransitionBean implements Serializable {

    private String tips;
    private int coin;
    /**
     * Starts true, so a bean whose setter is never called still shows the dialog content.
     */
    private boolean isShowDialogContent = true;
    private SceneAdRequest mAdRequest;

    /**
     * Returns null when no ad request has been set; otherwise returns the request's product id,
     * which may itself be null.
     */
    public String getAdId() {
        String adId = null;
        if (mAdRequest != null) {
            adId = mAdRequest.getAdProductId();
        }
        return adId;
    }

    public String getTips() {
        return tips;
    }

    public int getCoin() {
        return coin;
    }

    public SceneAdRequest getAdRequest() {
        return mAdRequest;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setAdRequest(SceneAdRequest adRequest) {
        this.mAdRequest = adRequest;
    }

    public boolean isShowDialogContent() {
        return isShowDialogContent;
    }

    public void setShowDialogContent(boolean showDialogContent) {
        isShowDialogContent = showDialogContent;
    }
}

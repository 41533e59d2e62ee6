/*
 * A mutable holder of facts about a shown ad: source, position, strategy, session and package.
 * Every field starts null or 0 until set.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

/**
 * What the app may learn about the ad a loader shows.
 */
public class AdInfo2 {

    private String sourceType;
    /**
     * Stays 0 when it is never set.
     */
    private int positionType;
    /**
     * A Double rather than a double, so a missing eCPM stays null; unboxing a null value throws.
     */
    private Double thirdEcpm;
    private String stgId;
    private String sessionId;
    private String positionId;
    /**
     * Keeps the enum next to the sourceType string; the two are set separately and nothing ties
     * them together.
     */
    private AdSourceType adSourceType;
    private String appPackageName;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public Double getThirdEcpm() {
        return thirdEcpm;
    }

    public void setThirdEcpm(Double thirdEcpm) {
        this.thirdEcpm = thirdEcpm;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}

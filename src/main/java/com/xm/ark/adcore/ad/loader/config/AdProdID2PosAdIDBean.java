/*
 * A plain holder for one mapping from an ad product id to an ad position id. It has only getters
 * and setters, and both fields are null until they are set.
 */
package com.xm.ark.adcore.ad.loader.config;

/**
 * One row of the server's product id to ad position id map.
 */
public class AdProdID2PosAdIDBean {

    private String adProductId;
    private String adPositionId;

    public String getAdProductId() {
        return adProductId;
    }

    public void setAdProductId(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }
}

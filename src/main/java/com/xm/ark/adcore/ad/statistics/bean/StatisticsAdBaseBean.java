/*
 * The position-level fields of an ad statistics record, with equality by value over all eleven of
 * them. equals and hashCode use the same fields, so equal beans always hash alike. A bean can
 * serve as a map key or set member while its fields stay unchanged; changing a field after
 * insertion changes its hash. Subclasses that add fields join equality through canEqual.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import java.util.Objects;

/**
 * The position-level fields of an ad statistics record.
 */
public class StatisticsAdBaseBean {

    private String positionId;
    private String adPosId;
    private String adPosDbId;
    private String vAdPosId;
    private String vAdPosName;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String loadMode;
    private String sessionId;
    private String reqSessionId;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public void setAdPosDbId(String adPosDbId) {
        this.adPosDbId = adPosDbId;
    }

    public String getvAdPosId() {
        return vAdPosId;
    }

    public void setvAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public void setvAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getReqSessionId() {
        return reqSessionId;
    }

    public void setReqSessionId(String reqSessionId) {
        this.reqSessionId = reqSessionId;
    }

    /**
     * Lets a subclass refuse equality with other types. equals asks the other object, so a
     * subclass that narrows this to its own type makes a base bean and a subclass bean unequal
     * from either side, which keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof StatisticsAdBaseBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StatisticsAdBaseBean)) {
            return false;
        }
        StatisticsAdBaseBean other = (StatisticsAdBaseBean) o;
        // Asks the other object rather than this one, which makes the type check hold in both
        // directions when a subclass overrides canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        // Objects.equals treats two nulls as equal, so two fresh beans with every String null and
        // a type of 0 are equal; the int type is compared directly.
        return adPositionType == other.adPositionType
                && Objects.equals(positionId, other.positionId)
                && Objects.equals(adPosId, other.adPosId)
                && Objects.equals(adPosDbId, other.adPosDbId)
                && Objects.equals(vAdPosId, other.vAdPosId)
                && Objects.equals(vAdPosName, other.vAdPosName)
                && Objects.equals(adPosName, other.adPosName)
                && Objects.equals(adPositionTypeName, other.adPositionTypeName)
                && Objects.equals(loadMode, other.loadMode)
                && Objects.equals(sessionId, other.sessionId)
                && Objects.equals(reqSessionId, other.reqSessionId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares. Adding a field to one method without the
        // other would let equal beans hash differently.
        return Objects.hash(positionId, adPosId, adPosDbId, vAdPosId, vAdPosName, adPosName, adPositionType, adPositionTypeName, loadMode, sessionId, reqSessionId);
    }
}

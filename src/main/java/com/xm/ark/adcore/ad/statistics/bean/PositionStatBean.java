/*
 * The read-only shape of the position fields sent with position events. Every field is private and
 * has only a getter, and neither this class nor its subclasses assign them. A plain instance
 * therefore reports null for every String and 0 for every number. Subclasses that need real values
 * override a getter, as AdRequestStatBean does for the id and the name, while SessionStats only
 * adds a session id.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * The statistics of one ad position that the position events report.
 */
public class PositionStatBean {

    /**
     * Read only through getPositionId; AdRequestStatBean reports its own field of the same name in
     * its place.
     */
    private String positionId;
    private String positionName;
    private String positionTypeCode;
    /**
     * This and the other int and long fields default to 0, and the String fields to null, since no
     * constructor or setter assigns them.
     */
    private int positionTotal;
    private long positionDuration;
    private String positionFrom;
    private String positionExtraName;
    private String positionExtraValue;
    private String positionFlag;
    private String positionFlagAux;
    private String positionCost;
    private String positionRate;
    private String positionUrl;
    private long positionTimestamp;
    private String positionAction;
    private String positionActionAux;
    private String positionSource;
    private String positionTarget;
    private String positionPage;
    private String positionTag;
    private long positionTake;
    private String positionStatus;
    private String positionMessage;
    private int positionIndex;
    private int positionCount;
    private String positionDetail;

    /**
     * Overridable, so a caller holding a PositionStatBean reference gets a subclass's value when
     * the subclass overrides this getter.
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * Overridden in AdRequestStatBean to return its ad position name.
     */
    public String getPositionName() {
        return positionName;
    }

    public String getPositionTypeCode() {
        return positionTypeCode;
    }

    public int getPositionTotal() {
        return positionTotal;
    }

    public long getPositionDuration() {
        return positionDuration;
    }

    public String getPositionFrom() {
        return positionFrom;
    }

    public String getPositionExtraName() {
        return positionExtraName;
    }

    public String getPositionExtraValue() {
        return positionExtraValue;
    }

    public String getPositionFlag() {
        return positionFlag;
    }

    public String getPositionFlagAux() {
        return positionFlagAux;
    }

    public String getPositionCost() {
        return positionCost;
    }

    public String getPositionRate() {
        return positionRate;
    }

    public String getPositionUrl() {
        return positionUrl;
    }

    public long getPositionTimestamp() {
        return positionTimestamp;
    }

    public String getPositionAction() {
        return positionAction;
    }

    public String getPositionActionAux() {
        return positionActionAux;
    }

    public String getPositionSource() {
        return positionSource;
    }

    public String getPositionTarget() {
        return positionTarget;
    }

    public String getPositionPage() {
        return positionPage;
    }

    public String getPositionTag() {
        return positionTag;
    }

    public long getPositionTake() {
        return positionTake;
    }

    public String getPositionStatus() {
        return positionStatus;
    }

    public String getPositionMessage() {
        return positionMessage;
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public String getPositionDetail() {
        return positionDetail;
    }
}

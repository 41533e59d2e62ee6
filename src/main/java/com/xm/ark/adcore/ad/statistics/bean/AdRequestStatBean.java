/*
 * A mutable record of one ad request that callers fill through setters while the request runs and
 * read back when reporting. Its positionId and adPosName fields belong to this class.
 * getPositionId and getPositionName are overridden to return them, so the parent's fields of the
 * same names are not what these getters show. The two derived getters compute from the stored
 * times. resultTime and loadEndTime are boxed so that null can mean not set, while the other
 * numbers start at 0 and the flags at false.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * The statistics of one ad request: what it asked for, how long it took and how it ended.
 */
public class AdRequestStatBean extends SessionStats {

    /**
     * Separate from the private positionId in PositionStatBean: setPositionId writes only this
     * field, and the overridden getPositionId reads it.
     */
    private String positionId;
    /**
     * Also serves as the position name, since getPositionName returns this field; setAdPosName
     * therefore changes what both getters report.
     */
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String callerClassName;
    private int priority;
    private long elapsedTime;
    private double ecpm;
    private double ecpmReveal;
    /**
     * success and filled are independent flags, each set through its own setter; neither is
     * derived from errorCode or from the other.
     */
    private boolean success;
    private int errorCode;
    private String errorMessage;
    private int resultType;
    private int statusCode;
    private int chainResult;
    private int loadCode;
    private long startTime;
    private String countdownValues;
    private int state;
    /**
     * Boxed, so an unset value stays null rather than 0, and a caller that unboxes it must check
     * for null first.
     */
    private Long resultTime;
    private Long loadEndTime;
    /**
     * A plain long, so it is 0 until setFinishTime is called; getTraceTime reads it directly.
     */
    private long finishTime;
    private boolean filled;
    private int requestType;
    private String loadId;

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

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getCallerClassName() {
        return callerClassName;
    }

    public void setCallerClassName(String callerClassName) {
        this.callerClassName = callerClassName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpmReveal() {
        return ecpmReveal;
    }

    public void setEcpmReveal(double ecpmReveal) {
        this.ecpmReveal = ecpmReveal;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getChainResult() {
        return chainResult;
    }

    public void setChainResult(int chainResult) {
        this.chainResult = chainResult;
    }

    public int getLoadCode() {
        return loadCode;
    }

    public void setLoadCode(int loadCode) {
        this.loadCode = loadCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCountdownValues() {
        return countdownValues;
    }

    public void setCountdownValues(String countdownValues) {
        this.countdownValues = countdownValues;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Long getResultTime() {
        return resultTime;
    }

    public void setResultTime(Long resultTime) {
        this.resultTime = resultTime;
    }

    public Long getLoadEndTime() {
        return loadEndTime;
    }

    public void setLoadEndTime(Long loadEndTime) {
        this.loadEndTime = loadEndTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    /** The time from the start of the request to its finish. */
    public long getTraceTime() {
        return finishTime - startTime;
    }

    /** The result time when none was set: the end of the load. */
    public Long getDefaultResultTime() {
        return loadEndTime;
    }

    /**
     * Overrides the parent getter to return this class's own field, because the parent's field is
     * private and has no setter.
     */
    @Override
    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Reports adPosName rather than the parent's positionName field, which this class cannot set.
     */
    @Override
    public String getPositionName() {
        return adPosName;
    }
}

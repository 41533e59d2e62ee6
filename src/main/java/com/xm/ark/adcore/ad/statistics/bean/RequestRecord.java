/*
 * The state of one request session that is kept while ads load and get reported. It holds
 * counters, times, two flags, the ad statistics bean and a result message, plus the finished flag
 * from StatisticsTask. All fields are set through setters. The only derived value is isCacheValid,
 * which combines the statistics bean with the requesting flag.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * The record of one ad request session of an AdWorker.
 */
public class RequestRecord extends StatisticsTask {

    private String strategyId;
    private int requestCount;
    private int showCount;
    private String requestType;
    /**
     * Read by isCacheValid: while it is true the record does not count as valid, even when a
     * statistics bean is present.
     */
    private boolean requesting;
    private boolean pendingReport;
    private long startTime;
    private long loadStartTime;
    /**
     * Null until it is set, which also keeps isCacheValid false.
     */
    private StatisticsAdBean statisticsBean;
    private String resultMessage;

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public boolean isPendingReport() {
        return pendingReport;
    }

    public void setPendingReport(boolean pendingReport) {
        this.pendingReport = pendingReport;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public StatisticsAdBean getStatisticsBean() {
        return statisticsBean;
    }

    public void setStatisticsBean(StatisticsAdBean statisticsBean) {
        this.statisticsBean = statisticsBean;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /** A record whose ad statistics are there and whose request is over. */
    public boolean isCacheValid() {
        return statisticsBean != null && !requesting;
    }
}

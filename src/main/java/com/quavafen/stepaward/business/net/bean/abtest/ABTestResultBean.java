/*
 * Fastjson holder read by CommonABTestManager; isA stays an int as sent, and a missing
 * reportExtend is null here but becomes an empty string there.
 */
package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * Answer of an A/B test request (fastjson bean): the group (1 = A) and the extra to report.
 */
public class ABTestResultBean {
    private int isA;
    private String reportExtend;

    public int getIsA() {
        return isA;
    }

    public void setIsA(int isA) {
        this.isA = isA;
    }

    public String getReportExtend() {
        return reportExtend;
    }

    public void setReportExtend(String reportExtend) {
        this.reportExtend = reportExtend;
    }
}

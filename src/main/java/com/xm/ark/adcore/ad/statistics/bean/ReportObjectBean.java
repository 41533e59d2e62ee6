package com.xm.ark.adcore.ad.statistics.bean;

/**
 * A record that AdStatisticsReporter.reportObject sends as JSON.
 */
public class ReportObjectBean {
}

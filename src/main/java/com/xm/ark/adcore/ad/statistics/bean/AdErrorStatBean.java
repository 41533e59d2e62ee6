/*
 * Error record with a free-form type and message, both public and null until assigned.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * Reported when a pool position can't be loaded.
 */
public class AdErrorStatBean extends ReportObjectBean {

    public String errorType;

    public String errorMessage;
}

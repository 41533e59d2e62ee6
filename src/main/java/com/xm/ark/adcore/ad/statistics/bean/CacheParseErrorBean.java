package com.xm.ark.adcore.ad.statistics.bean;

/**
 * Reported when a cached config can't be parsed.
 */
public class CacheParseErrorBean extends ReportObjectBean {

    public String key;

    public String content;

    public String message;
}

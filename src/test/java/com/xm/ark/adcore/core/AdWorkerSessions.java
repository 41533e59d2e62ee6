/*
 * Prepares a request session on an AdWorker so tests can drive its loader groups. It sets the
 * worker's cache key to its position key, then attaches a new statistics bean that carries the
 * given session id under that same id.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * Test helper: opens a request session of a worker as AdWorker.AdLoadCallback does once the
 * position's config has come (that start stops earlier, at AdWorker.doLoad, on the hidden module
 * service), so that the loader groups can be driven directly.
 */
public final class AdWorkerSessions {

    private AdWorkerSessions() {
    }

    public static void open(AdWorker worker, String sessionId) {
        worker.cacheKey = worker.getPositionKey();
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setSessionId(sessionId);
        worker.getStatistics(sessionId).setStatisticsBean(bean);
    }
}

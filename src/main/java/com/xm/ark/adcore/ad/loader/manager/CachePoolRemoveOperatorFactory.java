/*
 * Records how one ad loader cache pool looked for a worker's cache key, then hands the given
 * loader to that same pool. create binds a pool choice, the worker and a log tag. execute reads
 * the worker's cache key and takes the pool's describeCache text. It then calls that pool's put or
 * store method and writes the tag plus the text into the statistics bean. The description is read
 * before the loader is handed over, so it shows the pool as it was.
 */
package com.xm.ark.adcore.ad.loader.manager;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;

/**
 * Takes a loader that is being shown out of the pool it came from (0 the position pool,
 * 1 the high-eCPM pool, 2 the share pool) and notes what the pool held at show time.
 */
public class CachePoolRemoveOperatorFactory {

    public static final int REMOVE_POSITION_POOL = 0;
    public static final int REMOVE_HIGH_ECPM_POOL = 1;
    public static final int REMOVE_SHARE_POOL = 2;

    public static RemoveOperator create(int removeType, AdWorker worker, String logTag) {
        return new RemoveOperator(removeType, worker, logTag);
    }

    public static class RemoveOperator {

        private final int removeType;
        private final AdWorker worker;
        private final String logTag;

        RemoveOperator(int removeType, AdWorker worker, String logTag) {
            this.removeType = removeType;
            this.worker = worker;
            this.logTag = logTag;
        }

        public void execute(StatisticsAdBean statisticsAdBean, AdLoader loader) {
            String key = worker.getCacheKey();
            // A null cache key or a null loader ends the call before any pool is read or changed,
            // and the statistics bean is left untouched.
            if (key == null || loader == null) {
                return;
            }
            String poolBefore;
            if (removeType == REMOVE_HIGH_ECPM_POOL) {
                poolBefore = AdLoaderCache.defaultPool().describeCache(key);
                AdLoaderCache.defaultPool().storeLoader(key, loader);
            } else if (removeType == REMOVE_SHARE_POOL) {
                poolBefore = AdLoaderCache.getSharedStore().describeCache(key);
                AdLoaderCache.getSharedStore().putLoader(key, loader);
            } else {
                poolBefore = AdLoaderCache.defaultAccess().describeCache(key);
                AdLoaderCache.defaultAccess().putLoader(key, loader);
            }
            if (statisticsAdBean != null) {
                statisticsAdBean.setCachePoolStrWhenAdShow(logTag + poolBefore);
            }
        }
    }
}

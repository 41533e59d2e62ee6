/*
 * Declares operations on cached ad loaders grouped into pools: reading the pools and their
 * entries, taking and storing loaders by position, describing a pool and copying from another
 * cache.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * @Desc 缓存操作
 */
public interface ICacheOperate {

    Collection<? extends SortedSet<CachedLoaderEntry>> getAllPools();

    /**
     * The annotation is dropped at compile time, and its int constants 0 and 1 tag the waterfall
     * and bidding types.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CacheType {
        int typeWaterfall = 0;
        int typeBidding = 1;
    }

    Set<CachedLoaderEntry> getEntries(String cachePoolKey);

    AdLoader takeLoader(String adPositionId, String stgId, int requestType);

    void cacheLoader(String positionId, AdLoader loader);

    String describeCache(String cachePoolKey);

    void copyFrom(String sourcePositionId, ICacheOperate copyFrom);
}

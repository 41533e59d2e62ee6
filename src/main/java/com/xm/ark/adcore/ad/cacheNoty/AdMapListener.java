/*
 * Callback that receives a map of cached loader entries keyed by integer; AdCacheMonitor
 * implements it and passes itself to CachePoolDispatcher.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.ad.loader.cache.CachedLoaderEntry;

import java.util.HashMap;

/**
 * <p>
 * AdMapListener 用于监听广告的预加载中的变化
 */
interface AdMapListener {

    void onAdMapChanged(HashMap<Integer, CachedLoaderEntry> map);
}

/*
 * Callback for an ad that appeared in the cache pool, with its position type, ecpm and timeout.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.global.AdPositionType;

/**
 * <p>
 * AdCacheMonitor 用于回调缓存池中出现的广告缓存
 */
public interface AdCacheListener {

    void onAdCached(@AdPositionType int positionType, double ecpm, long timeOut);
}

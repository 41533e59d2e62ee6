/*
 * Wraps an ad loader held in a cache, stamping it with the monotonic elapsed-realtime clock when
 * it is created and copying that time onto the loader. Its ordering makes sorted pools put the
 * preferred ad first: higher eCPM first when both sit in the share pool or both in the high-eCPM
 * pool, otherwise lower priority and then lower weight, with priority-0 loaders ranked by eCPM.
 * Expiry normally uses the loader's own expire time in minutes. Priority-0 loaders instead use the
 * global bid cache time, unless a worker that is not in a cache mode can still show them.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringLookup;

import java.util.concurrent.TimeUnit;

/**
 *     缓存中的广告条目
 */
public class CachedLoaderEntry implements Comparable {

    private final String sceneKey;
    public final AdLoader loader;
    private final long cacheTime;
    /**
     * Starts false and changes only through setUsed, so callers own its meaning.
     */
    private boolean used;

    /**
     * Private so every entry goes through create, which supplies elapsedRealtime; that clock is
     * unaffected by wall-clock changes and keeps counting during sleep.
     */
    private CachedLoaderEntry(AdLoader loader, long currentTime) {
        this.loader = loader;
        cacheTime = currentTime;
        loader.setCacheTime(currentTime);
        used = false;
        sceneKey = StringLookup.lookup("") + loader.getSceneAdId();
    }

    public static CachedLoaderEntry create(AdLoader loader) {
        return new CachedLoaderEntry(loader, SystemClock.elapsedRealtime());
    }

    @Override
    public int compareTo(Object o) {
        CachedLoaderEntry that = (CachedLoaderEntry) o;
        return this.compareWith(that);
    }

    public long getRemainingTime() {
        // Example: expire time 30 minutes and cached 10 minutes ago gives 1,800,000 - 600,000 =
        // 1,200,000 ms; after the time has passed the result is clamped to 0, never negative.
        long elapsedTime = SystemClock.elapsedRealtime() - cacheTime;
        long remaining = loader.getCacheExpireTime() * TimeUnit.MINUTES.toMillis(1) - elapsedTime;
        return Math.max(0, remaining);
    }

    /**
     *     comparator返回正数表示this比other大
     *
     */
    public int compareWith(CachedLoaderEntry that) {
        AdLoader thisLoader = this.loader;
        AdLoader thatLoader = that.loader;

        // The same loader compares equal to itself, so a sorted set treats two entries wrapping it
        // as one.
        if (thisLoader == thatLoader) {
            return 0;
        }

        // Within a pool, higher eCPM returns -1 so it sorts first; equal eCPM falls through to the
        // later rules.
        if (thisLoader.isAdCodeSharePoolCache() && thatLoader.isAdCodeSharePoolCache()) {
            if (thisLoader.getEcpm() > thatLoader.getEcpm()) {
                return -1;
            }
            if (thisLoader.getEcpm() < thatLoader.getEcpm()) {
                return 1;
            }
        }
        if (thisLoader.isHighEcpmPoolCache() && thatLoader.isHighEcpmPoolCache()) {
            if (thisLoader.getEcpm() > thatLoader.getEcpm()) {
                return -1;
            }
            if (thisLoader.getEcpm() < thatLoader.getEcpm()) {
                return 1;
            }
        }
        // When neither loader has priority 0, lower priority wins and then lower weight. Example:
        // priorities 2 and 3 give -1, so the priority-2 entry comes first. Remaining ties are
        // settled by the loaders' hash codes.
        if (!isTopPriority(thisLoader) && !isTopPriority(thatLoader)) {
            if (thisLoader.getPriorityS() < thatLoader.getPriorityS()) {
                return -1;
            } else if (thisLoader.getPriorityS() > thatLoader.getPriorityS()) {
                return 1;
            }
            if (thisLoader.getWeightL() < thatLoader.getWeightL()) {
                return -1;
            } else if (thisLoader.getWeightL() > thatLoader.getWeightL()) {
                return 1;
            }
            return Integer.compare(thisLoader.hashCode(), thatLoader.hashCode());
        }

        // Reached when at least one loader has priority 0: higher eCPM first, then hash codes.
        if (thisLoader.getEcpm() != thatLoader.getEcpm()) {
            return thisLoader.getEcpm() > thatLoader.getEcpm() ? -1 : 1;
        }
        return Integer.compare(thisLoader.hashCode(), thatLoader.hashCode());
    }

    private boolean isTopPriority(AdLoader loader) {
        // A null loader never counts as top priority.
        return loader != null && loader.getPriorityS() == 0;
    }

    public void setUsed(boolean isUsed) {
        used = isUsed;
    }

    public boolean getUsed() {
        return used;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isExpired() {
        boolean isTopPriority = isTopPriority(loader);

        int configExpireTime;
        if (isTopPriority) {
            // The global config may be absent, in which case the loader's own expire time is used.
            if (AdCacheStore.loadGlobalConfig() != null) {
                configExpireTime = AdCacheStore.loadGlobalConfig().bidCacheTimeMinute;
            } else {
                configExpireTime = loader.getCacheExpireTime();
            }
        } else {
            configExpireTime = loader.getCacheExpireTime();
        }

        long elapsedTime = SystemClock.elapsedRealtime() - cacheTime;
        // Example: a 5-minute limit and 6 minutes elapsed gives 360,000 >= 300,000, so the entry
        // is expired; exactly at the limit also counts as expired.
        boolean isExpire = elapsedTime >= TimeUnit.MINUTES.toMillis(configExpireTime);

        String logText = StringLookup.lookup("") + loader.getSceneAdId() +
                StringLookup.lookup("") + loader.getPositionId() +
                StringLookup.lookup("") + Integer.toHexString(hashCode()) +
                StringLookup.lookup("") + isTopPriority +
                StringLookup.lookup("") + elapsedTime / 1000 +
                StringLookup.lookup("") + configExpireTime +
                StringLookup.lookup("");

        // The worker showing the cached ad is preferred, falling back to the loader's target
        // worker.
        AdWorker cacheAdWorker  = null;
        if (loader.getShowCacheAdWorker() != null) {
            cacheAdWorker = loader.getShowCacheAdWorker();
        } else {
            cacheAdWorker = loader.getTargetWorker();
        }
        // Only an expired priority-0 entry gets a second check. Example: global bid time 5
        // minutes, loader's own time 30 minutes, 10 minutes elapsed: expired under the global
        // limit, but if the worker is in no cache mode and canShow accepts the loader, the
        // loader's 30 minutes apply and the entry is kept.
        if (isExpire && isTopPriority) {
            boolean isCacheMode = false;
            if(cacheAdWorker != null) {
                isCacheMode = cacheAdWorker.isCacheMode() || cacheAdWorker.isPreloadCacheMode() || cacheAdWorker.isCacheAdFromPool();
            }
            boolean useHotCahce = false;
            if(!isCacheMode && cacheAdWorker != null) {
                useHotCahce = cacheAdWorker.canShow(loader);
            }
            if(isCacheMode) {
                StringLookup.lookup("");
            }
            if(cacheAdWorker != null && useHotCahce) {
                // 可展示时改用广告自身的缓存时长判断是否过期
                configExpireTime = loader.getCacheExpireTime();
                isExpire = elapsedTime >= TimeUnit.MINUTES.toMillis(configExpireTime);
                 logText += StringLookup.lookup("") + loader.getSceneAdId() +
                        StringLookup.lookup("") + loader.getPositionId() +
                        StringLookup.lookup("") + configExpireTime +
                        StringLookup.lookup("") + isExpire;
            } else {
                logText += StringLookup.lookup("") + loader.getSceneAdId() +
                        StringLookup.lookup("") + loader.getPositionId() +
                        StringLookup.lookup("") + configExpireTime +
                        StringLookup.lookup("");
            }
        } else if (isExpire) {
            logText += StringLookup.lookup("") + loader.getSceneAdId() +
                    StringLookup.lookup("") + loader.getPositionId() +
                    StringLookup.lookup("") + configExpireTime +
                    StringLookup.lookup("");
        }

        return isExpire;
    }

    @Override
    public String toString() {
        // Lists priority, weight, position id, source type and eCPM, then the target worker's
        // position key, or an empty string when there is no target worker.
        return StringLookup.lookup("") + loader.getPriorityS() +
                StringLookup.lookup("") + loader.getWeightL() +
                StringLookup.lookup("") + loader.getPositionId() +
                StringLookup.lookup("") + loader.getSource().getSourceType() +
                StringLookup.lookup("") + loader.getEcpm() +
                '}' +
                StringLookup.lookup("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getPositionKey()) +
                StringLookup.lookup("");
    }
}

/*
 * Exposes the inherited AdLoaderCache pools through LoaderCacheAccess and uses position ids as
 * keys unchanged, unlike AdCacheManager, which prefixes them. Most methods are thin delegations.
 * copyFrom does the real work: it pulls another cache's entries for a key, moves share-enabled
 * loaders with a high ECPM to the shared store keyed by position type, and merges the rest into
 * this cache. Storing goes through putLoader3 from both setLoader and cacheLoader, and getLoader
 * is obtainLoader with no fail loader and no parallel request.
 */
package com.xm.ark.adcore.ad.loader.cache;


import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.obraren.step_obraren.StringLookup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

public final class PoolAdCache extends AdLoaderCache implements LoaderCacheAccess {

    /**
     * The default constructor appends the StringLookup.decode result to keyPrefix2; the other
     * constructor hands its prefix to the superclass and leaves keyPrefix2 as the superclass set
     * it.
     */
    public PoolAdCache() {
        super();
        keyPrefix2 += StringLookup.decode("");
    }

    public PoolAdCache(String keyPrefix) {
        super(keyPrefix);
    }

    @Override
    public AdLoader obtainLoader(String positionId, @Nullable AdLoader failLoader, boolean requestParallel) {
        AdLoader result = takeLoaderFor(positionId, true, failLoader, requestParallel);

        return result;
    }

    /**
     * Scene and scene ad id are passed as null because this interface takes no scene.
     */
    @Override
    public AdLoader[] obtainLoaders(String position, @Nullable AdLoader failLoader, boolean requestParallel) {
        AdLoader[] result = takeTwoLoaders(position, true, null, null, failLoader, requestParallel);

        return result;
    }

    @Override
    public boolean hasLoader(String positionId) {
        boolean result = hasCache(positionId);

        return result;
    }

    @Override
    public Collection<? extends SortedSet<CachedLoaderEntry>> getAllPools() {
        return getAllSets();
    }

    @Override
    public Set<CachedLoaderEntry> getEntries(String position) {
        Set<CachedLoaderEntry> loaderSet = getCacheSet(position);

        return loaderSet;
    }

    @Override
    public AdLoader getLoader(String positionId) {
        AdLoader result = obtainLoader(positionId, null, false);

        return result;
    }

    /**
     * Unlike getLoader, this goes to getCachedLoader rather than takeLoaderFor.
     */
    @Override
    public AdLoader pollLoader(String positionId) {
        AdLoader cachedLoader = getCachedLoader(positionId);

        return cachedLoader;
    }

    @Override
    public void setLoader(String positionId, AdLoader adLoader) {
        putLoader3(positionId, adLoader);

    }

    @Override
    public void cacheLoader(String position, AdLoader adLoader) {
        setLoader(position, adLoader);

    }

    /**
     * Passes the id and loader unchanged to removeLoader, the same as AdCacheManager.putLoader
     * apart from the key prefix.
     */
    @Override
    public void putLoader(String positionId, AdLoader newLoader) {
        removeLoader(positionId, newLoader);

    }

    @Override
    public AdLoader takeLoader(String positionId, String scene, int positionType) {
        AdLoader result = findBySession(positionId, scene, positionType);

        return result;
    }

    /**
     * Nothing is merged when the source returns null or no entries for key. If high-ECPM sharing
     * is off or no threshold is configured, toRemove stays empty and the whole set is merged.
     */
    @Override
    public void copyFrom(String key, ICacheOperate cacheOperate) {
        Set<CachedLoaderEntry> outdatedSet = cacheOperate.getEntries(key);
        if (outdatedSet != null && !outdatedSet.isEmpty()) {
            Set<CachedLoaderEntry> toRemove = new HashSet<>();
            if (AdConfigSwitch.isHighEcpmShareEnabled()) {
                Double highEcpmPrice = AdConfigSwitch.getHighEcpmThreshold();
                if (highEcpmPrice != null) {
                    double highEcpm = highEcpmPrice;
                    String serveStr = StringLookup.decode("") + highEcpm;

                    // With a threshold of 10.0, a share-enabled loader at ecpm 12 with position
                    // type 3 goes to the shared store under the key "3" and is marked for removal,
                    // while one at ecpm 8 stays in the set; loaders not enabled for the share pool
                    // are never moved, whatever their ecpm.
                    for (CachedLoaderEntry entry : outdatedSet) {
                        AdLoader l = entry.loader;
                        int positionType = l.getPositionType();

                        if (l.isEnablePutSharePool() && l.getEcpm() >= highEcpm) {
                            String moveMessage = l.getPositionId()
                                    + StringLookup.decode("")
                                    + l.getEcpm()
                                    + StringLookup.decode("")
                                    + highEcpm;

                            AdLoaderCache.getSharedStore().cacheLoader(String.valueOf(positionType), entry.loader);
                            toRemove.add(entry);
                        } else if (!l.isEnablePutSharePool()) {
                            String skipMessage = StringLookup.decode("")
                                    + l.getSceneAdId()
                                    + StringLookup.decode("")
                                    + l.getPositionId()
                                    + StringLookup.decode("");
                        }
                    }

                    // When removeAll reports no change, each marked entry is removed one by one as
                    // a second attempt, so the set passed on should hold only entries that were
                    // not moved to the shared store.
                    if (!toRemove.isEmpty() && !outdatedSet.removeAll(toRemove)) {
                        for (CachedLoaderEntry removeEntry : toRemove) {
                            outdatedSet.remove(removeEntry);
                        }
                    }

                    String cacheMsg = StringLookup.decode("") + outdatedSet.size() + StringLookup.decode("");
                } else {
                    StringLookup.decode("");
                }
            } else {
                StringLookup.decode("");
            }

            // mergeLoaders receives the remaining entries together with the set of moved ones;
            // that second set is empty unless the threshold branch moved something.
            mergeLoaders(key, outdatedSet, toRemove);
        } else {
            String emptyMessage = StringLookup.decode("")
                    + key
                    + StringLookup.decode("");
        }

    }
}

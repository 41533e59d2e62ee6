/*
 * Picks a cached ad loader that could replace a position's current loader. Candidates come from up
 * to three sources: a high-ecpm pool keyed by position type string, a shared store keyed by
 * position and type id, and a per-position cache keyed by position key. The two pools are gated by
 * the position's config, and the shared store by a global switch. chooseBestLoader reduces one
 * candidate per source by ecpm, while chooseBestLoaders merges candidate arrays into an ordered
 * set and also reports a runner-up. A winner is accepted only if it is not the current loader and
 * its ecpm is strictly higher, unless cooldown checking is on and the current loader is in
 * cooldown.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.LoaderEntry;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringLookup;

import java.util.Collection;
import java.util.TreeSet;

public class AdLoaderPicker {

    /**
     * Delegates with peekOnly set to false, so any loader returned here has had its cache quote
     * count incremented.
     */
    public static AdLoader selectLoader(String positionId, AdWorker adWorker, AdLoader adLoader, boolean checkCooldown) {
        return chooseBestLoader(positionId, adWorker, adLoader, checkCooldown, false);
    }

    /**
     * Wraps each non-null loader in a LoaderEntry; a null array or null elements are skipped. When
     * the collection is a TreeSet, entries that compare as equal are kept only once.
     */
    private static void addLoaders(Collection<LoaderEntry> set, AdLoader... adLoaderArr) {
        if (adLoaderArr != null) {
            for (AdLoader adLoader : adLoaderArr) {
                if (adLoader != null) {
                    set.add(new LoaderEntry(adLoader));
                }
            }
        }
    }

    /**
     * Null-tolerant maximum by ecpm: it returns the other argument when one is null, and null when
     * both are. On a tie the first argument wins, so 5.0 against 5.0 returns adLoader.
     */
    private static AdLoader pickHigherEcpm(AdLoader adLoader, AdLoader adLoader2) {
        if (adLoader2 == null) {
            return adLoader;
        }
        if (adLoader == null) {
            return adLoader2;
        }
        if (adLoader.getEcpm() >= adLoader2.getEcpm()) {
            return adLoader;
        }
        return adLoader2;
    }

    /**
     * Returns the replacement loader, or null when no candidate qualifies. peekOnly leaves the
     * chosen loader's quote count untouched, so callers can inspect the choice without recording
     * its use.
     */
    public static AdLoader chooseBestLoader(String positionId, AdWorker adWorker, AdLoader adLoader, boolean checkCooldown, boolean peekOnly) {
        AdLoader adLoader2;
        AdLoader adLoader3;
        AdLoader adLoader4;
        // With no current loader the baseline is -1.0, so a candidate with ecpm 0.0 passes the
        // strict comparison below and is returned.
        double ecpm = adLoader != null ? adLoader.getEcpm() : -1.0d;
        PositionConfigBean positionConfig = AdCacheStore.loadPositionConfig(positionId);
        String adPositionKey = adWorker.getPositionKey();
        String positionTypeString = adWorker.getPositionTypeString();
        String positionTypeId = adWorker.getPositionTypeId();
        adWorker.getLogMessage();
        // The high-ecpm pool is consulted only when a config exists for the position and enables
        // it; otherwise this source contributes null.
        if (positionConfig == null || !positionConfig.isEnableCacheHighEcpmAdPool()) {
            StringLookup.decode("");
            adLoader2 = null;
        } else {
            StringLookup.decode("");
            adLoader2 = AdLoaderCache.defaultPool().obtainLoader(positionTypeString, adLoader, checkCooldown);
            if (adLoader2 != null) {
                String positionMessage = StringLookup.decode("") + adLoader2.getPositionId();
                String ecpmMessage = StringLookup.decode("") + adLoader2.getEcpm();
            } else {
                StringLookup.decode("");
            }
        }
        // The switch value is kept because the selection guard further down reads it again.
        boolean sharedStoreEnabled = AdConfigSwitch.isSharedStoreEnabled();
        if (sharedStoreEnabled) {
            StringLookup.decode("");
            adLoader3 = AdLoaderCache.getSharedStore().obtainLoaderByPosition(positionTypeId, positionId, adWorker.getVAdPosId(), adLoader, checkCooldown);
            if (adLoader3 != null) {
                String positionMessage = StringLookup.decode("") + adLoader3.getPositionId();
                String ecpmMessage = StringLookup.decode("") + adLoader3.getEcpm();
            } else {
                StringLookup.decode("");
            }
        } else {
            StringLookup.decode("");
            adLoader3 = null;
        }
        // The per-position cache has its own config flag, independent of the high-ecpm pool flag.
        if (positionConfig == null || !positionConfig.isEnableCache()) {
            StringLookup.decode("");
            adLoader4 = null;
        } else {
            StringLookup.decode("");
            adLoader4 = AdLoaderCache.defaultAccess().obtainLoader(adPositionKey, adLoader, checkCooldown);
            if (adLoader4 != null) {
                String positionMessage = StringLookup.decode("") + adLoader4.getPositionId();
                String ecpmMessage = StringLookup.decode("") + adLoader4.getEcpm();
            } else {
                StringLookup.decode("");
            }
        }
        AdLoader adLoader5 = null;
        // Ties resolve toward the earlier source: the high-ecpm pool, then the shared store, then
        // the per-position cache. For example, pool 3.0, shared 3.0 and cache 2.0 yields the pool
        // loader.
        AdLoader pickHigherEcpm = pickHigherEcpm(pickHigherEcpm(adLoader2, adLoader3), adLoader4);
        // With both pools empty and the shared store switched off, nothing is picked
        if (adLoader2 != null || adLoader4 != null || sharedStoreEnabled) {
            adLoader5 = pickHigherEcpm;
        }
        if (adLoader5 == null) {
            return null;
        }
        // A cache lookup can hand back the very loader already in use, and that is no replacement.
        if (adLoader5 == adLoader) {
            StringLookup.decode("");
            return null;
        }
        double ecpm2 = adLoader5.getEcpm();
        String pickedMessage = StringLookup.decode("") + adLoader5.getSceneAdId()
                + StringLookup.decode("") + adLoader5.getPositionId() + StringLookup.decode("") + ecpm2;
        // A current loader in cooldown skips the ecpm comparison
        if (checkCooldown && adLoader != null && AdImpressionLimiter.isInCooldown(adLoader)) {
            String cooldownMessage = StringLookup.decode("") + ecpm2;
        } else if (ecpm2 < ecpm) {
            String lowerMessage = StringLookup.decode("") + ecpm2
                    + StringLookup.decode("") + ecpm
                    + StringLookup.decode("");
            return null;
        } else if (ecpm2 == ecpm) {
            return null;
        }
        if (!peekOnly) {
            adLoader5.addCacheQuoteCount();
        }
        return adLoader5;
    }

    /**
     * Always returns a two-slot array. Slot 0 holds the accepted replacement or null. Slot 1 holds
     * a fallback, which is either the next entry after the best in set order or the best candidate
     * itself when it loses on ecpm.
     */
    public static AdLoader[] chooseBestLoaders(String positionId, AdWorker adWorker, AdLoader adLoader, boolean checkCooldown, boolean peekOnly) {
        AdLoader[] sharedLoaders;
        AdLoader[] adLoaderArr;
        AdLoader[] cachedLoaders;
        double ecpm = adLoader != null ? adLoader.getEcpm() : -1.0d;
        PositionConfigBean positionConfig = AdCacheStore.loadPositionConfig(positionId);
        String adPositionKey = adWorker.getPositionKey();
        String positionTypeString = adWorker.getPositionTypeString();
        String positionTypeId = adWorker.getPositionTypeId();
        adWorker.getLogMessage();
        AdLoader[] adLoaderArr2 = {null, null};
        if (positionConfig == null || !positionConfig.isEnableCacheHighEcpmAdPool()) {
            StringLookup.decode("");
            adLoaderArr = null;
        } else {
            StringLookup.decode("");
            // Only element 0 is inspected here, but every non-null element of the returned array
            // is added to the ordered set later.
            adLoaderArr = AdLoaderCache.defaultPool().obtainLoaders(positionTypeString, adLoader, checkCooldown);
            if (adLoaderArr == null || adLoaderArr[0] == null) {
                StringLookup.decode("");
            } else {
                AdLoader adLoader2 = adLoaderArr[0];
                String positionMessage = StringLookup.decode("") + adLoader2.getPositionId();
                String ecpmMessage = StringLookup.decode("") + adLoader2.getEcpm();
            }
        }
        if (AdConfigSwitch.isSharedStoreEnabled()) {
            StringLookup.decode("");
            sharedLoaders = AdLoaderCache.getSharedStore().obtainLoadersByPosition(positionTypeId, positionId, adWorker.getVAdPosId(), adLoader, checkCooldown);
            if (sharedLoaders == null || sharedLoaders[0] == null) {
                StringLookup.decode("");
            } else {
                AdLoader adLoader3 = sharedLoaders[0];
                String positionMessage = StringLookup.decode("") + adLoader3.getPositionId();
                String ecpmMessage = StringLookup.decode("") + adLoader3.getEcpm();
            }
        } else {
            StringLookup.decode("");
            sharedLoaders = null;
        }
        if (positionConfig == null || !positionConfig.isEnableCache()) {
            StringLookup.decode("");
            cachedLoaders = null;
        } else {
            StringLookup.decode("");
            cachedLoaders = AdLoaderCache.defaultAccess().obtainLoaders(adPositionKey, adLoader, checkCooldown);
            if (cachedLoaders == null || cachedLoaders[0] == null) {
                StringLookup.decode("");
            } else {
                AdLoader adLoader4 = cachedLoaders[0];
                String positionMessage = StringLookup.decode("") + adLoader4.getPositionId();
                String ecpmMessage = StringLookup.decode("") + adLoader4.getEcpm();
            }
        }
        // The raw TreeSet relies on LoaderEntry's own ordering. first() is whatever that ordering
        // places first, and the same ordering merges entries across sources.
        TreeSet treeSet = new TreeSet();
        addLoaders(treeSet, adLoaderArr);
        addLoaders(treeSet, sharedLoaders);
        addLoaders(treeSet, cachedLoaders);
        // The best entry is read before the current loader is added, so the current loader can
        // never be the winner taken from the set.
        LoaderEntry loaderEntry = !treeSet.isEmpty() ? (LoaderEntry) treeSet.first() : null;
        AdLoader adLoader5 = loaderEntry != null ? loaderEntry.loader : null;
        // The runner-up is taken after the current loader joins the set
        addLoaders(treeSet, adLoader);
        // higher() gives the entry just after the winner in set order, which may be the current
        // loader itself. When no candidates exist, loaderEntry is null and slot 1 stays null.
        LoaderEntry loaderEntry2 = (loaderEntry == null || treeSet.isEmpty()) ? null : (LoaderEntry) treeSet.higher(loaderEntry);
        AdLoader adLoader6 = loaderEntry2 != null ? loaderEntry2.loader : null;
        // By default slot 0 is empty and slot 1 carries the runner-up; the early returns below
        // keep this shape.
        adLoaderArr2[0] = null;
        adLoaderArr2[1] = adLoader6;
        if (adLoader5 == null) {
            return adLoaderArr2;
        }
        // A winner identical to the current loader is returned only as the existing runner-up,
        // leaving slot 0 null.
        if (adLoader5 == adLoader) {
            StringLookup.decode("");
            return adLoaderArr2;
        }
        double ecpm2 = adLoader5.getEcpm();
        String pickedMessage = StringLookup.decode("") + adLoader5.getSceneAdId()
                + StringLookup.decode("") + adLoader5.getPositionId() + StringLookup.decode("") + ecpm2;
        // A current loader in cooldown skips the ecpm comparison
        if (checkCooldown && adLoader != null && AdImpressionLimiter.isInCooldown(adLoader)) {
            String cooldownMessage = StringLookup.decode("") + ecpm2;
        } else if (ecpm2 < ecpm) {
            String lowerMessage = StringLookup.decode("") + ecpm2
                    + StringLookup.decode("") + ecpm
                    + StringLookup.decode("");
            // A winner that loses on ecpm replaces the runner-up in slot 1, so the caller still
            // receives the best cached candidate as a fallback.
            adLoaderArr2[1] = adLoader5;
            return adLoaderArr2;
        } else if (ecpm2 == ecpm) {
            // An equal ecpm leaves slot 0 null and keeps the runner-up from the ordered set in
            // slot 1.
            String equalMessage = StringLookup.decode("") + ecpm2 + StringLookup.decode("") + ecpm + StringLookup.decode("");
            return adLoaderArr2;
        }
        if (!peekOnly) {
            adLoader5.addCacheQuoteCount();
        }
        // Only this accepting path fills slot 0, and slot 1 still holds the runner-up computed
        // earlier.
        adLoaderArr2[0] = adLoader5;
        return adLoaderArr2;
    }
}

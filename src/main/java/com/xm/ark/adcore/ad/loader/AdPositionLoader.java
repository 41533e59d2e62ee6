/*
 * Keeps one shared instance that pre-loads high-eCPM ad positions into the default ad cache pool
 * and schedules new loads for positions missing from it. Position configs come from a server
 * request through PositionConfigController or from AdCacheStore, and are flattened into one list.
 * preloadPositions drains that list a few items at a time through loadItemAd, while loadPosition
 * and loadPositionById pick one matching item for loadHighEcpmItem. Each load marks its position
 * type in a lock-guarded loading set until the AdWorker listener reports back; preloadPosition
 * then schedules retryLoad on the UI thread after a calcRetryDelay delay, and retryLoad calls
 * loadPosition again.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.xm.ark.adcore.ad.data.PositionConfigBean.PositionConfigItem;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.LoaderCacheOperate;
import com.xm.ark.adcore.ad.statistics.bean.AdErrorStatBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdStatisticsReporter;

/**
 * Ad position loader for pre-caching ads to cache pool.
 */
public final class AdPositionLoader {

    /**
     * Time of the last successful server fetch of the config; it stays 0 until one succeeds, so
     * the 12-hour cache window in getPositionConfigs cannot apply before that.
     */
    private long lastSuccessTime;
    /**
     * Time the latest config request finished, whether from the server, by failure or from the
     * cache; it is passed to each AdWorker along with requestStartTime.
     */
    private long lastResponseTime;
    /**
     * Start time of the latest config request; shared by all requests, so a worker receives the
     * value of whichever request ran last.
     */
    private long requestStartTime;

    private static final String TAG = StringLookup.lookup("");
    /**
     * Configs still waiting to load in the preloadPositions flow; items are taken from index 0 and
     * removed as they start or are skipped.
     */
    private List<HighEcpmPositionConfigItem> pendingConfigs = new ArrayList<>();
    /**
     * Position types whose AdWorker has started but not yet reported loaded or failed; read and
     * written only under the lock.
     */
    private final Set<String> loadingPositions = new HashSet<>();
    /**
     * Retry count per position type, which sets the delay of the next scheduled retry.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * Position types with a delayed retryLoad pending, so that a second schedule for the same type
     * is refused until that retry runs.
     */
    private final Set<String> scheduledPositions = Collections.synchronizedSet(
            new HashSet<>());

    /**
     * Guards loadingPositions; readers in isLoading share it and markLoading and markLoaded take
     * it exclusively.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Joins success configs first, then error configs, skipping null or empty lists; configBean
     * itself must not be null. The result is a new list, so callers may remove items from it.
     */
    private List<HighEcpmPositionConfigItem> flattenConfigItems(HighEcpmPositionConfigBean configBean) {
        List<HighEcpmPositionConfigItem> finalConfigs = new ArrayList<>();
        if (configBean.successConfigs != null && !configBean.successConfigs.isEmpty()) {
            finalConfigs.addAll(configBean.successConfigs);
        }
        if (configBean.errorConfigs != null && !configBean.errorConfigs.isEmpty()) {
            finalConfigs.addAll(configBean.errorConfigs);
        }
        return finalConfigs;
    }

    /**
     * Holder class: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization ensures it is built once.
     */
    public static class InstanceHolder {

        private static final AdPositionLoader INSTANCE = new AdPositionLoader();
    }

    public static AdPositionLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Preload specified number of positions.
     *
     * @param count number of positions to preload
     */
    public void preloadPositions(final int count) {
        // Get ad position configuration
        StringLookup.lookup("");

        // On success the whole flattened list replaces pendingConfigs, and at most count of its
        // items are started.
        getPositionConfigs(new ICommonRequestListener<List<HighEcpmPositionConfigItem>>() {

            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                // Load the top count ads
                pendingConfigs = items;
                // pendingConfigs is a fresh list from flattenConfigItems, so loadNextItems may
                // remove from it freely.
                loadNextItems(count);
            }

            @Override
            public void onFail(String message) {
                StringLookup.lookup("");
                String text = StringLookup.lookup("") + message;
            }
        });
    }

    /**
     * Preload a specific position.
     *
     * <p>A cached position configuration is used if it was fetched within the last 12 hours.
     *
     * @param positionId the position ID to preload
     */
    public void loadPosition(String positionId) {
        // positionId must match the decimal text of a config's position type, e.g. "3" matches
        // type 3.
        String message = StringLookup.lookup("") + positionId;
        getPositionConfigs(new ICommonRequestListener<List<HighEcpmPositionConfigItem>>() {

            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    StringLookup.lookup("");
                    String text = StringLookup.lookup("") + positionId + StringLookup.lookup("");
                    return;
                }

                for (HighEcpmPositionConfigItem configItem : items) {
                    // The first matching config wins; later items with the same type are ignored.
                    if (positionId.equals(String.valueOf(configItem.getAdPositionType()))) {
                        loadHighEcpmItem(configItem);
                        return;
                    }
                }

                StringLookup.lookup("");
                String text = StringLookup.lookup("") + positionId + StringLookup.lookup("");
            }

            @Override
            public void onFail(String message) {
                StringLookup.lookup("");
                String text = StringLookup.lookup("") + message;
            }
        });
    }

    /**
     * Load ad for a specific position by its position ID.
     *
     * <p>The position configuration is always requested from the server; the cached
     * configuration is used if the request fails. If the position is already loading,
     * this request will be ignored.
     *
     * @param positionId Position ID
     */
    public void loadPositionById(String positionId) {
        // Unlike loadPosition, this goes through fetchPositionConfig, which skips the 12-hour
        // cache window and always asks the server first.
        String message = StringLookup.lookup("") + positionId;

        fetchPositionConfig(new ICommonRequestListener<List<HighEcpmPositionConfigItem>>() {

            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    StringLookup.lookup("");
                    String text = StringLookup.lookup("") + positionId + StringLookup.lookup("");
                    return;
                }

                // Find the matching position config
                for (HighEcpmPositionConfigItem configItem : items) {
                    if (positionId.equals(String.valueOf(configItem.getAdPositionType()))) {
                        // Found matching config, load ad
                        loadHighEcpmItem(configItem);
                        return;
                    }
                }

                // No matching config found
                StringLookup.lookup("");
                String text = StringLookup.lookup("") + positionId + StringLookup.lookup("");
            }

            @Override
            public void onFail(String message) {
                StringLookup.lookup("");
                String text = StringLookup.lookup("") + message;
            }
        });
    }

    private void getPositionConfigs(final ICommonRequestListener<List<HighEcpmPositionConfigItem>> callback) {
        requestStartTime = System.currentTimeMillis();
        // Read before the request so the same bean can serve both the fast path and the failure
        // fallback.
        HighEcpmPositionConfigBean cached = AdCacheStore.loadHighEcpmPositionConfig();
        // Use the cached config if it was fetched within the last 12 hours.
        if (System.currentTimeMillis() - lastSuccessTime <= 12 * 60 * 60 * 1000 && cached != null) {
            // 12 * 60 * 60 * 1000 is 43,200,000 ms and fits in an int. Because lastSuccessTime is
            // 0 at start, the first call always reaches the server even when a stored config
            // exists.
            lastResponseTime = System.currentTimeMillis();
            callback.onSuccess(flattenConfigItems(cached));
            return;
        }
        // Otherwise request the config from the server.
        PositionConfigController.getInstance(AdCoreContext.getAppContext()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean configBean) {
                lastSuccessTime = System.currentTimeMillis();
                lastResponseTime = System.currentTimeMillis();
                // The caller is served before the new config is saved, so it gets the fresh list
                // even if saving is slow.
                callback.onSuccess(flattenConfigItems(configBean));
                AdCacheStore.saveHighEcpmPositionConfig(configBean);
            }

            @Override
            public void onFail(String error) {
                // A failed request still updates lastResponseTime, and the error is reported
                // before any fallback.
                lastResponseTime = System.currentTimeMillis();
                AdErrorStatBean errorStat = new AdErrorStatBean();
                errorStat.errorType = StringLookup.lookup("");
                errorStat.errorMessage = error;
                AdStatisticsReporter.reportObject(errorStat);
                // Fall back to the cached config.
                if (cached != null) {
                    // A stored config of any age is accepted here; the caller sees the failure
                    // only when nothing is stored.
                    callback.onSuccess(flattenConfigItems(cached));
                } else {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Always asks the server; the stored config is used only when that request fails.
     */
    private void fetchPositionConfig(final ICommonRequestListener<List<HighEcpmPositionConfigItem>> callback) {
        requestStartTime = System.currentTimeMillis();
        // Cached config, used as a fallback when the request fails.
        HighEcpmPositionConfigBean cached = AdCacheStore.loadHighEcpmPositionConfig();

        PositionConfigController.getInstance(AdCoreContext.getAppContext()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            public void onSuccess(HighEcpmPositionConfigBean configBean) {
                lastSuccessTime = System.currentTimeMillis();
                lastResponseTime = System.currentTimeMillis();
                callback.onSuccess(flattenConfigItems(configBean));
                AdCacheStore.saveHighEcpmPositionConfig(configBean);
            }

            @Override
            public void onFail(String error) {
                lastResponseTime = System.currentTimeMillis();
                AdErrorStatBean errorStat = new AdErrorStatBean();
                errorStat.errorType = StringLookup.lookup("");
                errorStat.errorMessage = error;
                AdStatisticsReporter.reportObject(errorStat);
                if (cached != null) {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    callback.onSuccess(flattenConfigItems(cached));
                } else {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Load ads from pending config lists.
     *
     * @param count Number of ads to load
     */
    private void loadNextItems(int count) {
        // Covers a config request that returned no items at all.
        if (pendingConfigs == null || pendingConfigs.isEmpty()) {
            StringLookup.lookup("");
            return;
        }

        // Remove cached positions
        List<HighEcpmPositionConfigItem> removeList = new ArrayList<HighEcpmPositionConfigItem>();
        // Positions already held in the default cache pool are dropped first, so only missing
        // positions are loaded.
        for (HighEcpmPositionConfigItem configItem : pendingConfigs) {
            LoaderCacheOperate adLoaderCache = AdLoaderCache.defaultPool();
            if (adLoaderCache.containsKey(
                    String.valueOf(configItem.getAdPositionType()))) {
                removeList.add(configItem);
            }
        }
        // Removal goes through a second list because removing inside the for-each loop would throw
        // ConcurrentModificationException.
        pendingConfigs.removeAll(removeList);

        // Recheck empty
        if (pendingConfigs.isEmpty()) {
            StringLookup.lookup("");
            return;
        }

        // Load ads
        int loadSize = pendingConfigs.size() < count ? pendingConfigs.size() : count;
        // Each pass loads the current head, and loadItemAd removes it, so the next pass sees a new
        // head. For example, with 5 pending items, count 3 and none loading, three workers start
        // and two items remain; each finished worker then starts the next head through
        // loadFirstPending.
        for (int i = 0; i < loadSize; i++) {
            // A skipped item makes loadItemAd call loadFirstPending, which can use up several
            // items in one pass, so the list may run out early.
            if (pendingConfigs.isEmpty()) {
                return;
            }
            loadItemAd(pendingConfigs.get(0));
        }
    }

    private void loadItemAd(HighEcpmPositionConfigItem configItem) {
        String adPositionType = String.valueOf(configItem.getAdPositionType());
        String adPoolId = configItem.getAdPoolId();
        // The item is dropped rather than kept, and the next pending item is tried right away in
        // its place.
        if (isLoading(adPositionType)) {
            String text = StringLookup.lookup("")
                    + adPositionType + StringLookup.lookup("") + adPoolId;
            // Already loading, skip
            pendingConfigs.remove(configItem);
            loadFirstPending();
            return;
        }

        String text = StringLookup.lookup("")
                + adPositionType + StringLookup.lookup("") + adPoolId;

        SceneAdRequest adRequest = new SceneAdRequest(adPoolId);
        AdWorkerParams workerParams;
        workerParams = new AdWorkerParams();

        // Callback for loading result
        InteractionAdListener interactionAdListener = new InteractionAdListener() {
            @Override
            public void onAdFailed(String message) {
                StringLookup.lookup("");
                String text = StringLookup.lookup("")
                        + adPositionType + StringLookup.lookup("") + adPoolId;
                // Load the next pending item and remove this position from the loading set
                loadFirstPending();
                markLoaded(adPositionType);

                // Schedule the next load if the position has ad or bid configs
                ArrayList<PositionConfigItem> item = configItem.getAdConfig();
                ArrayList<PositionConfigItem> bidConfigs = configItem.getBidConfigs();
                // && binds tighter than ||, so a retry is scheduled when either the ad list or the
                // bid list is non-empty.
                boolean shouldPreload = item != null && !item.isEmpty()
                        || bidConfigs != null && !bidConfigs.isEmpty();
                if (shouldPreload) {
                    preloadPosition(adPositionType);
                }
            }

            @Override
            public void onAdLoaded() {
                StringLookup.lookup("");
                String text = StringLookup.lookup("")
                        + adPositionType + StringLookup.lookup("") + adPoolId;
                // Load the next pending item and remove this position from the loading set
                loadFirstPending();
                markLoaded(adPositionType);

                // Schedule the next load for this position
                preloadPosition(adPositionType);
            }

        };

        // The worker is handed the config only at the end, after the item has left pendingConfigs
        // and its position is marked loading, so a callback running loadFirstPending will not pick
        // up this item again.
        AdWorker adWorker = new AdWorker(AdCoreContext.getAppContext(), adRequest, workerParams,
                interactionAdListener);
        adWorker.setLogTag(StringLookup.lookup("") + adPoolId);
        // Remove from pending list
        pendingConfigs.remove(configItem);
        // Mark as loading
        markLoading(adPositionType);
        adWorker.setHighEcpmConfig(configItem, requestStartTime, lastResponseTime);
    }

    private void loadFirstPending() {
        if (!pendingConfigs.isEmpty()) {
            loadItemAd(pendingConfigs.get(0));
        }
    }

    /**
     * Used for single-position loads; it leaves pendingConfigs untouched and passes null worker
     * params. Both outcomes schedule another load for the position, which stops once the cache
     * pool holds it.
     */
    private void loadHighEcpmItem(HighEcpmPositionConfigItem configItem) {
        final String adPositionType = String.valueOf(configItem.getAdPositionType());
        final String adPoolId = configItem.getAdPoolId();
        SceneAdRequest adRequest = new SceneAdRequest(adPoolId);
        // A position that is already loading is skipped with no retry scheduled, since the running
        // load will schedule its own.
        if (isLoading(adPositionType)) {
            String text = StringLookup.lookup("")
                    + adPositionType + StringLookup.lookup("") + adPoolId;
            // Already loading, skip
            return;
        }

        String text = StringLookup.lookup("")
                + adPoolId;

        // Callback for loading result
        InteractionAdListener interactionAdListener = new InteractionAdListener() {
            @Override
            public void onAdFailed(String message) {
                StringLookup.lookup("");
                String text = StringLookup.lookup("")
                        + adPoolId;
                // Remove from loading set
                markLoaded(adPositionType);
                // Schedule the next load for this position
                preloadPosition(adPositionType);
            }

            @Override
            public void onAdLoaded() {
                StringLookup.lookup("");
                String text = StringLookup.lookup("")
                        + adPoolId;
                // Remove from loading set
                markLoaded(adPositionType);
                // Schedule the next load for this position
                preloadPosition(adPositionType);
            }

        };

        // markLoading comes before setHighEcpmConfig so a repeat request arriving meanwhile sees
        // this position as loading.
        AdWorker adWorker = new AdWorker(AdCoreContext.getAppContext(), adRequest, null,
                interactionAdListener);
        // Mark as loading
        markLoading(adPositionType);
        adWorker.setHighEcpmConfig(configItem, requestStartTime, lastResponseTime);
    }

    /**
     * Shared-lock read, so several threads can check at once while markLoading and markLoaded
     * wait.
     */
    private boolean isLoading(String adPositionType) {
        boolean exist;
        try {
            lock.readLock().lock();
            exist = loadingPositions.contains(adPositionType);
        } finally {
            lock.readLock().unlock();
        }
        return exist;
    }

    private void markLoading(String adPositionType) {
        lock.writeLock().lock();
        try {
            loadingPositions.add(adPositionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void markLoaded(String adPositionType) {
        lock.writeLock().lock();
        try {
            loadingPositions.remove(adPositionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Preload next ad for a specific position after retry delay.
     *
     * @param positionType Position type
     */
    private void preloadPosition(String positionType) {
        // Check if already in cache
        if (AdLoaderCache.defaultPool().containsKey(positionType)) {
            // Nothing to do while the pool already holds an ad for this position.
            return;
        }

        // Check if retry already scheduled
        if (scheduledPositions.contains(positionType)) {
            String message = StringLookup.lookup("") + positionType
                    + StringLookup.lookup("");
            return;
        }

        // Start at zero retries for a position that is not tracked yet
        if (retryCounts.containsKey(positionType)) {
            // An entry holding null is reset to 0, because unboxing null in getRetryCount would
            // throw NullPointerException.
            if (retryCounts.get(positionType) == null) {
                retryCounts.put(positionType, 0);
            }
        } else {
            retryCounts.put(positionType, 0);
        }

        // With retry count 0 the delay is about 30.7 s; after retryLoad stores 1, the next
        // schedule waits about 32.8 s.
        int retryCount = getRetryCount(positionType);
        int delayMillis = calcRetryDelay(retryCount);
        String message = StringLookup.lookup("") + positionType + StringLookup.lookup("")
                + delayMillis;

        // The lambda captures this retryCount, and retryLoad stores it plus one, so each later
        // schedule gets a longer delay.
        ThreadUtils.runInUIThreadDelayed(() -> {
            retryLoad(positionType, retryCount);
        }, delayMillis);
        // Add to scheduled set
        scheduledPositions.add(positionType);
    }

    /**
     * Retry loading ad for a specific position.
     *
     * @param adPositionType Position type
     * @param currentCount   Current retry count
     */
    private void retryLoad(String adPositionType, int currentCount) {
        // Remove from scheduled set
        scheduledPositions.remove(adPositionType);

        // Check cache again
        if (AdLoaderCache.defaultPool().containsKey(adPositionType)) {
            // The position was filled while the retry waited, so the count is left unchanged.
            return;
        }

        // Increment retry count
        setRetryCount(adPositionType, currentCount + 1);

        // Execute retry
        loadPosition(adPositionType);
    }

    private void setRetryCount(String adPositionType, int retry) {
        retryCounts.put(adPositionType, retry);
    }

    private int getRetryCount(String adPositionType) {
        // Repeats the null normalization of preloadPosition so this method can also be called on
        // its own.
        if (retryCounts.containsKey(adPositionType)) {
            if (retryCounts.get(adPositionType) == null) {
                retryCounts.put(adPositionType, 0);
            }
        } else {
            retryCounts.put(adPositionType, 0);
        }
        return retryCounts.get(adPositionType);
    }

    /**
     * Calculates the retry delay in milliseconds; it grows logarithmically with the retry count.
     *
     * @param retryCount current retry count
     * @return delay in milliseconds
     */
    public static int calcRetryDelay(int retryCount) {
        // Computed as 1000 × (71.45 × ln(0.5615 × (n + 34)) − 180.0). Working it through: n = 0
        // gives ln(19.09) ≈ 2.949 and about 30,730 ms; n = 1 gives about 32,801 ms. Each step adds
        // less than the one before, and the int cast truncates toward zero.
        int delayMs = (int) ((Math.log((retryCount + 34) * 0.5615468709932208) * 71.45003445257866
                - 179.9974132387273) * 1000.0);
        return delayMs;
    }

}

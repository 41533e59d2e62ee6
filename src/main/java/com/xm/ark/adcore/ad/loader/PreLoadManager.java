/*
 * Preloads ads ahead of demand and keeps two paths from loading the same slot at once.
 * fetchPreLoadConfig pulls a remote preload config, and applyPreLoadConfig starts up to a
 * queue-size number of loads from its position list. Each finished load, whether it succeeded or
 * failed, pulls the next entry from that same list, so the list drains as loads complete. Once no
 * configured load is in flight, a one-time refill asks AdPositionLoader to preload positions.
 * loadAd and cacheLoadedAd serve stratified groups and cached-bid reloads, sharing the loading-key
 * set with the config path.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdEcpmInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载管理器
 */
public class PreLoadManager {
    /**
     * Tag passed through StringLookup.decode; it is not read anywhere in this class.
     */
    private static final String logTag = StringLookup.decode("");

    /**
     * Lazy holder idiom: the JVM initialises this class on the first getInstance call, which
     * creates exactly one manager without explicit locking.
     */
    private static class InstanceHolder {
        private static final PreLoadManager instance = new PreLoadManager();
    }

    /**
     * Overwritten by each applied config. It caps how many config entries start loading in
     * parallel and is the count handed to the refill.
     */
    private int maxQueueSize = 3;// 预加载队列长度
    private final AtomicBoolean requesting = new AtomicBoolean(false);// 是否正在请求配置
    /**
     * Set on the first successful refill. Nothing in this class clears it, so triggerRefill can
     * fire at most once for this instance.
     */
    private final AtomicBoolean refilling = new AtomicBoolean(false);// 是否正在请求补位广告
    /**
     * Holds config entries whose load has started but not yet called back. When it becomes empty,
     * a refill may be triggered.
     */
    private final List<PreLoadBean.AdConfigBean> cachedConfigs = new CopyOnWriteArrayList<>();// 正在请求广告的预加载配置
    /**
     * Keys are worker position ids from loadPosition and group worker keys from loadAd, so both
     * paths deduplicate against one set.
     */
    private final Set<String> loadingPositions = new HashSet<>();// 正在加载的广告位
    private final ReadWriteLock lock = new ReentrantReadWriteLock();// 加载锁

    public static PreLoadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 请求预加载配置
     */
    public void fetchPreLoadConfig() {
        // The compare-and-set lets only one config request be in flight. Both callbacks reset the
        // flag, so a later call can fetch again.
        if (requesting.compareAndSet(false, true)) {
            PositionConfigController.getInstance(AdCoreContext.getAppContext()).fetchPreLoadConfig(new ICommonRequestListener<PreLoadBean>() {
                @Override
                public void onSuccess(PreLoadBean preLoadBean) {
                    requesting.set(false);
                    applyPreLoadConfig(preLoadBean);
                }

                @Override
                public void onFail(String message) {
                    requesting.set(false);
                }
            });
        }
    }

    /**
     * 应用预加载配置
     *
     * @param preLoadBean 预加载配置
     */
    private void applyPreLoadConfig(PreLoadBean preLoadBean) {
        // Config that arrives before the SDK is initialised is dropped rather than queued.
        if (!AdCoreContext.isSdkInited()) {
            StringLookup.decode("");
            return;
        }

        // 预加载队列长度
        maxQueueSize = preLoadBean.adLoadQueueSize;
        String queueSizeLog = StringLookup.decode("") + maxQueueSize;
        // 预加载配置列表
        List<PreLoadBean.AdConfigBean> mergedPositionList = preLoadBean.positionList;
        String positionListLog = StringLookup.decode("") + mergedPositionList.toString();
        // 若预加载配置为空，则开始补位
        if (mergedPositionList.isEmpty()) {
            StringLookup.decode("");
            triggerRefill();
            return;
        }
        // 预加载配置数小于队列长度时，只加载预加载配置数
        int loadCount = mergedPositionList.size() < maxQueueSize ? mergedPositionList.size() : maxQueueSize;
        // The loop always passes the current head because loadPosition removes it on every path. A
        // cached or already-loading head makes loadPosition recurse to the next entry, so one
        // iteration may consume several entries.
        for (int i = 0; i < loadCount; i++) { // 顺序加载队列长度数
            if (mergedPositionList.isEmpty()) { // 若预加载配置列表为空，则停止加载
                return;
            }
            loadPosition(mergedPositionList, mergedPositionList.get(0));
        }
    }

    /**
     * 触发补位
     */
    private void triggerRefill() {
        // Only runs when no config-driven load is pending. The compare-and-set stops concurrent
        // callbacks from refilling twice.
        if (cachedConfigs.isEmpty() && refilling.compareAndSet(false, true)) {
            StringLookup.decode("");
            AdPositionLoader.getInstance().preloadPositions(maxQueueSize);
        }
    }

    /**
     * 判断广告位是否正在加载
     *
     * @param key 广告位 key
     * @return 是否正在加载
     */
    private boolean isLoading(String key) {
        // The read lock lets many callers check at once, while markLoading and unmarkLoading take
        // the exclusive write lock.
        try {
            lock.readLock().lock();
            return loadingPositions.contains(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 标记广告位正在加载
     *
     * @param key 广告位 key
     */
    private void markLoading(String key) {
        lock.writeLock().lock();
        try {
            loadingPositions.add(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 解除广告位加载标记
     *
     * @param key 广告位 key
     */
    private void unmarkLoading(String key) {
        lock.writeLock().lock();
        try {
            loadingPositions.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 加载列表中的第一个预加载配置
     *
     * @param mergedPositionList 预加载配置列表
     */
    private void loadFirstAd(List<PreLoadBean.AdConfigBean> mergedPositionList) {
        if (!mergedPositionList.isEmpty()) {
            loadPosition(mergedPositionList, mergedPositionList.get(0));
        }
    }

    /**
     * 加载广告位
     *
     * @param mergedPositionList 预加载配置列表
     * @param adConfigBean       预加载配置
     */
    private void loadPosition(List<PreLoadBean.AdConfigBean> mergedPositionList, PreLoadBean.AdConfigBean adConfigBean) {
        String adPosId = adConfigBean.adPosId;
        String vAdPosId = adConfigBean.vAdPosId;
        // A non-empty virtual id takes precedence. With adPosId "A" and vAdPosId "V", the cache
        // check and the loading key use "V", while the request below is still built with "A".
        String workerPosId = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;
        // An existing cached loader means this entry needs no work. It is dropped and the next
        // head is tried at once.
        if (AdLoaderCache.defaultAccess().hasLoader(workerPosId)) { // 发现本地缓存，找下一个广告位
            String cachedLog = StringLookup.decode("") + adPosId + StringLookup.decode("") + vAdPosId;
            mergedPositionList.remove(adConfigBean);
            loadFirstAd(mergedPositionList);
            return;
        }
        String key = workerPosId;
        // The key is marked here and is only unmarked by the worker callbacks below, so a load
        // that never calls back keeps its key blocked.
        if (isLoading(key)) { // 正在加载这个key
            String loadingLog = StringLookup.decode("") + adPosId + StringLookup.decode("") + vAdPosId;
            mergedPositionList.remove(adConfigBean);
            loadFirstAd(mergedPositionList);
            return;
        } else {
            markLoading(key);
        }
        // 构建请求
        SceneAdRequest request = new SceneAdRequest(adPosId);
        AdWorker worker = new AdWorker(AdCoreContext.getAppContext(), request, new AdWorkerParams(), new InteractionAdListener() {
            @Override
            public void onAdLoaded() {
                // Success and failure are handled the same way: free the key, leave the pending
                // set, start the next list entry, then check whether a refill is due.
                super.onAdLoaded();
                unmarkLoading(key);
                cachedConfigs.remove(adConfigBean);
                StringLookup.decode("");
                String positionLog = StringLookup.decode("") + adPosId + StringLookup.decode("") + vAdPosId;
                StringLookup.decode("");
                String queueLog = StringLookup.decode("") + cachedConfigs.size() + StringLookup.decode("") + cachedConfigs.toString();
                loadFirstAd(mergedPositionList);
                triggerRefill();
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                unmarkLoading(key);
                cachedConfigs.remove(adConfigBean);
                StringLookup.decode("");
                String positionLog = StringLookup.decode("") + adPosId + StringLookup.decode("") + vAdPosId;
                StringLookup.decode("");
                String queueLog = StringLookup.decode("") + cachedConfigs.size() + StringLookup.decode("") + cachedConfigs.toString();
                loadFirstAd(mergedPositionList);
                triggerRefill();
            }
        });

        // 加载策略
        if (!TextUtils.isEmpty(vAdPosId)) {
            worker.prepareAdMulti();
        } else {
            worker.loadWithPriority();
        }
        // The entry moves from the waiting list to the pending set only after the load has been
        // started.
        mergedPositionList.remove(adConfigBean);
        cachedConfigs.add(adConfigBean);
        String positionLog = StringLookup.decode("") + adPosId + StringLookup.decode("") + vAdPosId;
        String queueLog = StringLookup.decode("") + cachedConfigs.size() + StringLookup.decode("") + cachedConfigs.toString();
    }

    /**
     * 预加载广告
     *
     * @param group 广告组
     */
    void preloadAd(AdLoaderStratifyGroup group) {
        loadAd(group, true);
    }

    /**
     * 加载广告
     *
     * @param group   广告组
     * @param preload 是否为预加载，预加载时校验广告位配置
     */
    void loadAd(AdLoaderStratifyGroup group, boolean preload) {
        if (group == null) {
            StringLookup.decode("");
            return;
        }
        String positionId = group.getPositionId();
        String key = group.workerKey;
        // In preload mode, a position config that disables auto-push on empty cache, or a group
        // whose loader chain fails validation, cancels the load. A missing config does not block
        // it, and non-preload calls skip these checks entirely.
        if (preload) {
            String keyLog = StringLookup.decode("") + key;
            String tagLog = group.logTag + StringLookup.decode("");
            PositionConfigBean positionConfigBean = AdCacheStore.loadPositionConfig(positionId);
            if (positionConfigBean != null) {
                if (!positionConfigBean.isCacheEmptyAutoPush()) {
                    String skipKeyLog = StringLookup.decode("") + key;
                    String skipTagLog = group.logTag + StringLookup.decode("");
                    return;
                } else {
                    String pushKeyLog = StringLookup.decode("") + key;
                    String pushTagLog = group.logTag + StringLookup.decode("");
                    if (!group.validateLoaderChain()) {
                        String invalidKeyLog = StringLookup.decode("") + key;
                        String invalidTagLog = group.logTag + StringLookup.decode("");
                        return;
                    }
                }
            } else {
                String noConfigKeyLog = StringLookup.decode("") + key;
                String noConfigTagLog = group.logTag + StringLookup.decode("");
            }
        } else {
            String keyLog = StringLookup.decode("") + key;
            String tagLog = group.logTag + StringLookup.decode("");
        }
        // A group whose key is already loading is skipped. There is no retry or queueing.
        if (isLoading(key)) {
            String keyLog = StringLookup.decode("") + key;
            String tagLog = group.logTag + StringLookup.decode("");
        } else {
            markLoading(key);
            String keyLog = StringLookup.decode("") + key;
            String tagLog = group.logTag + StringLookup.decode("");
            // 构建worker
            AdWorker adWorker = group.getWorker();
            // The unmarking listener is set on a copy made with AdWorker.copy, not on the worker
            // returned by the group.
            AdWorker adWorker1 = AdWorker.copy(adWorker);
            adWorker1.setAdListener(new InteractionAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    unmarkLoading(key);
                }

                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);
                    unmarkLoading(key);
                }
            });
            // Four-way choice: waterfall with preload uses loadLocal, waterfall without preload
            // uses prepareAdSingle, non-waterfall with preload uses loadPreloadCache, and any
            // other case uses resetFlagsAndLoad.
            if (adWorker.isWaterfall()) {
                if (preload) {
                    adWorker1.loadLocal();
                } else {
                    adWorker1.prepareAdSingle();
                }
            } else {
                if (preload) {
                    adWorker1.loadPreloadCache();
                } else {
                    adWorker1.resetFlagsAndLoad();
                }
            }
        }
    }

    /**
     * 广告位配置为缓存不空自动竞价时，取出该广告位已缓存的广告，作为竞价信息设置给复制出的 worker
     *
     * @param adWorker 广告worker
     */
    void cacheLoadedAd(AdWorker adWorker) {
        if (adWorker == null) {
            return;
        }
        String successLoadPositionId = adWorker.getStatisticsKeyOrPosition();
        // The config is looked up by the worker's statistics key or position. Without a config,
        // nothing happens.
        PositionConfigBean positionConfigBean = AdCacheStore.loadPositionConfig(successLoadPositionId);
        if (positionConfigBean != null) {
            // 缓存广告位
            AdLoader cacheAdLoader = null;
            // Only positions configured for auto-bidding when the cache is not empty look for a
            // cached loader. Otherwise cacheAdLoader stays null and the method returns.
            if (positionConfigBean.isCacheNotEmptyAutoBidding()) {
                // 拿出缓存广告位的加载成功数据
                AdLoader successLoadAdLoader = AdLoaderCache.getSharedStore().getLoaderByScene(adWorker.getPositionTypeId(), adWorker.getStatisticsKeyOrPosition(), adWorker.getVAdPosId());
                if (successLoadAdLoader != null) {
                    StringLookup.decode("");
                    cacheAdLoader = successLoadAdLoader;
                } else {
                    StringLookup.decode("");
                    AdLoader failLoadAdLoaderCache = AdLoaderCache.defaultAccess().pollLoader(adWorker.getPositionKey());
                    if (failLoadAdLoaderCache != null) {
                        StringLookup.decode("");
                        cacheAdLoader = failLoadAdLoaderCache;
                    } else {
                        StringLookup.decode("");
                    }
                }
            }
            if (cacheAdLoader == null) {
                return;
            }
            String positionLog = StringLookup.decode("") + successLoadPositionId;
            String loaderLog = StringLookup.decode("") + cacheAdLoader.getSource().getSourceType() + StringLookup.decode("") + cacheAdLoader.getPositionId() + StringLookup.decode("") + cacheAdLoader.getEcpm();
            AdWorker adWorker1 = AdWorker.copy(adWorker);
            // The bid info carries the cached loader's values: position id as title, source type
            // as subtitle, its ecpm, its priority as url and its cache time as timestamp.
            AdEcpmInfo bidInfo = new AdEcpmInfo();
            bidInfo.setTitle(cacheAdLoader.getPositionId());
            bidInfo.setSubtitle(cacheAdLoader.getSource().getSourceType());
            bidInfo.setEcpm(cacheAdLoader.getEcpm());
            bidInfo.setUrl(cacheAdLoader.getStatisticsAdBean().getPriority());
            bidInfo.setTimestamp(cacheAdLoader.getCacheTime());
            // The bid is placed on a copy made with AdWorker.copy, not on the passed-in worker.
            adWorker1.loadWithBid(bidInfo);
        }
    }
}

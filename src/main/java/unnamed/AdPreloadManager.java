/*
 * Keeps one loaded ad per product id in memory and reloads entries once they are older than the
 * refresh interval. loadAd skips ids that are cached and fresh or already loading, queues the
 * request once five loads are in flight, and otherwise starts an AdWorker whose listener stores a
 * cache copy of the loader and its load time. Every load result, success or failure, clears the id
 * from the active set and starts the next queued request on the top activity. It may then sweep
 * the cached ids and reload expired ones. The interval is static, so it is shared by every caller
 * of the singleton.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载管理类
 * 加载完成后将广告缓存在内存中，过期后重新加载。
 */
public class AdPreloadManager {

    private static final String tag = StringLookup.lookup("");

    //默认 45分钟刷新一次
    private static long refreshIntervalMillis = TimeUnit.MINUTES.toMillis(45);

    /**
     * Cached loaders keyed by ad product id. An entry counts as usable only while its loadTimes
     * entry is younger than the refresh interval.
     */
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /**
     * Epoch-millisecond load times, written together with loaders on success. isExpired treats a
     * missing time as expired.
     */
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();

    /**
     * Requests whose load has started but not finished. Adds and removals take the write lock and
     * isActive takes the read lock.
     */
    private volatile Set<SceneAdRequest> activeRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Requests that arrived while five loads were in flight. Each finished load drains one of them
     * in loadNextFromQueue.
     */
    private Queue<SceneAdRequest> requestQueue = new LinkedBlockingQueue<>();

    /**
     * Time of the last expiry sweep. It starts at 0, so the first refreshExpired call passes the
     * interval check.
     */
    private volatile long lastRefreshTime;
    private static volatile AdPreloadManager instance = null;

    private AdPreloadManager() {

    }

    /**
     * Double-checked locking. The volatile field ensures a thread that skips the synchronized
     * block still sees a fully constructed instance.
     */
    public static AdPreloadManager getInstance() {
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置刷新时间
     * @param minutes 时间间隔 （分钟）
     */
    public void setRefreshIntervalMinutes(int minutes) {
        // Takes effect at once for every cached entry, including ones loaded earlier. For example,
        // 10 gives 600000 ms.
        refreshIntervalMillis = TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * 加载广告，并缓存
     */
    public void loadAd(final Activity activity, final SceneAdRequest request, boolean isCachedPool) {
        // Without a usable context the request is dropped, not queued.
        if (activity == null || activity.getApplicationContext() == null) {
            StringLookup.lookup("");
            return;
        }
        // The product id is the key for caching, active tracking and queue draining, so two
        // requests with the same id are treated as one ad.
        final String adProductId = request.getAdProductId();

        //广告已经缓存且未过期
        if (loaders.get(adProductId) != null && !isExpired(adProductId)) {
            StringLookup.lookup("");
            return;
        }

        //广告已经在加载中
        if (isActive(request)) {
            StringLookup.lookup("");
            return;
        }

        //达到并发上线，加入队列等待
        if (activeRequests.size() >= 5) {
            // With five loads active, a sixth request lands here. The queue does not dedupe, and
            // the cached and active checks run again when the request is polled.
            enqueueRequest(request);
            StringLookup.lookup("");
            return;
        }

        //开始加载
        StringLookup.lookup("");

        // loadAdNow always passes false for isCachedPool, so queued and refresh loads never force
        // the cache.
        AdWorkerParams params = new AdWorkerParams();
        //开启缓存
        params.setUseCache(true);
        //是否强制使用缓存
        params.setForceCache(isCachedPool);

        final AdWorker worker = new AdWorker(activity, request, params);

        worker.setAdListener(new InteractionAdListener() {
            @Override
            public void onAdLoaded() {
                AdLoader loader = worker.getCurrentLoader();
                if (loader != null) {
                    // Storing a fresh timestamp restarts the expiry window for this id.
                    loaders.put(adProductId, loader.toCache());
                    loadTimes.put(adProductId, System.currentTimeMillis());
                    StringLookup.lookup("");
                    // The slot is freed before draining the queue, so a queued request with the
                    // same id is not rejected as active. refreshExpired runs last because it
                    // requires both the active set and the queue to be empty.
                    removeActiveRequests(adProductId);
                    loadNextFromQueue();
                    refreshExpired();
                }
            }

            @Override
            public void onAdFailed(String errorInfo) {
                // A failure leaves no cache entry, so a later loadAd for this id starts a new
                // load.
                removeActiveRequests(adProductId);
                loadNextFromQueue();
                StringLookup.lookup("");
                refreshExpired();
            }
        });

        // Marked active before reloadAd, so a repeat call for the same id during loading returns
        // early.
        addActiveRequest(request);
        worker.reloadAd();
    }

    /**
     * 添加到活跃请求
     */
    private void addActiveRequest(SceneAdRequest request) {
        lock.writeLock().lock();
        try {
            activeRequests.add(request);
        } finally {
            lock.writeLock().unlock();
         }
    }

    /**
     * 从活跃请求中移除
     */
    private void removeActiveRequests(String adProductId) {
        lock.writeLock().lock();
        try {
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each over a HashSet would throw ConcurrentModificationException. Every request
            // carrying the id is removed.
            List<SceneAdRequest> toRemove = new ArrayList<>();
            for (SceneAdRequest req : activeRequests) {
                if (req.getAdProductId().equals(adProductId)) {
                    toRemove.add(req);
                }
            }
            activeRequests.removeAll(toRemove);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 加入等待队列
     */
    private void enqueueRequest(SceneAdRequest request) {
        requestQueue.add(request);
    }

    /**
     * 从队列中加载下一个请求
     */
    private void loadNextFromQueue() {
        // With no top activity, poll is never called and the request stays queued.
        Activity activity = AdCoreContext.getTopActivity();
        if (activity != null) {
            SceneAdRequest nextRequest = requestQueue.poll();
            // A polled request with a null or empty id is discarded.
            if (nextRequest != null && !TextUtils.isEmpty(nextRequest.getAdProductId())) {
                loadAdNow(activity, nextRequest);
            }
        }
    }

    /**
     * 主动刷新过期广告
     */
    private void refreshExpired() {
        long now = System.currentTimeMillis();
        // A sweep needs a full interval since the last sweep and nothing loading or queued. With
        // 45 minutes, a sweep at t blocks the next one until t + 2700000 ms.
        if (now - lastRefreshTime >= refreshIntervalMillis && activeRequests.size() == 0 && requestQueue.size() == 0) {
            StringLookup.lookup("");
            lastRefreshTime = now;

            for(String adProductId: loaders.keySet()) {
                if (loaders.get(adProductId) == null || isExpired(adProductId)) {
                    //重新加载过期的广告
                    Activity activity = AdCoreContext.getTopActivity();
                    if (activity != null) {
                        AdLoader loader = loaders.get(adProductId);
                        if (loader != null) {
                            // Goes back through loadAd, so the reload still respects the five-load
                            // limit and may be queued.
                            loadAdNow(activity, loader.getSceneAdRequest());
                        }
                    }
                }
            }

        }
    }

    /**
     * 广告是否失效
     * @return true: 过期
     */
    private boolean isExpired(String adProductId) {
        Long loadTime = loadTimes.get(adProductId);
        // Example: an ad loaded at t with a 45-minute interval is expired once now − t ≥ 2700000
        // ms.
        return loadTime == null || System.currentTimeMillis() - loadTime >= refreshIntervalMillis;
    }

    /**
     * 广告是否已经在加载中
     */
    private boolean isActive(SceneAdRequest request) {
        // The read lock lets lookups run together while excluding adds and removals.
        lock.readLock().lock();
        try {
            for (SceneAdRequest req : activeRequests) {
                if (req.getAdProductId().equals(request.getAdProductId())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 加载广告，不强制使用缓存
     */
    public void loadAdNow(Activity activity, SceneAdRequest request) {
        // Used by queue draining and the expiry sweep.
        loadAd(activity, request, false);
    }

}

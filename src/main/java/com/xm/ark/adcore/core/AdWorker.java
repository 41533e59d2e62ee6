/*
 * Runs one ad request for a single ad position and reports it to listeners and statistics. Each
 * public load entry point clears the FLAG_ bits in stateFlags, sets its own mode bits and calls
 * doLoad. doLoad checks SDK start-up, destruction and the closed-position list, then tries a
 * virtual-position queue, a cached loader or a given loader before asking PositionConfigController
 * for the position config. AdLoadCallback receives that config, writes statistics beans, builds a
 * stratify group through AdLoaderDispatcher, starts it, and posts a main-thread timeout that
 * releases the worker from AdWorkerCache. Listener events pass through an AdListenerWrapper
 * subclass that resets the loading state. Per-session RequestRecord entries collect counts and
 * timings that recordRequestFinish reports.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.listener.ConfigListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderConfig;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdPositionLoader;
import com.xm.ark.adcore.ad.loader.BiddingAdStratifyGroup;
import com.xm.ark.adcore.ad.loader.StratifyLoaderGroup;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.RequestRecord;
import com.xm.ark.adcore.ad.statistics.bean.SessionStats;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdEcpmInfo;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatisticsReporter;

public class AdWorker {

    @Deprecated
    public static final String LEGACY_EMPTY = StringLookup.lookup("");

    /**
     * Bit flags OR-ed into stateFlags. Each is a distinct power of two, so hasFlag can test one
     * with a mask. For example, loadWithPriority sets FLAG_CACHE and FLAG_PRELOAD, 256 + 2 = 258,
     * which getFlagsBinary reports as "100000010". FLAG_CLEARED_INPUT is read through
     * isLoadingEnabled and is set only by reloadAd.
     */
    private static final int FLAG_CLEARED_INPUT = 1;
    private static final int FLAG_PRELOAD = 2;
    /**
     * Read through isFromCache and isPrefetchActive, and set only by loadWithBid.
     */
    private static final int FLAG_BID = 4;
    /**
     * Read through isWaterfall, isVAdPosIdRequest and isImpressionOffset, and set only by
     * loadWithLoader.
     */
    private static final int FLAG_BEST = 8;
    /**
     * Read through isRenderAllowed, and added by markLoading without clearing the other bits.
     */
    private static final int FLAG_SHOW = 16;
    private static final int FLAG_PRECACHE = 32;
    /**
     * Read through isPreloadedLoad and isHighEcpmPoolCache, and set only by setHighEcpmConfig. It
     * routes doLoad to the stored high-eCPM config instead of a config fetch.
     */
    private static final int FLAG_HIGH_ECPM_AD = 64;
    /**
     * Read through isPreloadOnly and isCacheAdFromPool, and set only by loadPushCacheSafe.
     */
    private static final int FLAG_AD_PRODUCT = 128;
    private static final int FLAG_CACHE = 256;
    /**
     * Read through isPreloadCacheMode; fillPreloadType turns it into preload type 2.
     */
    private static final int FLAG_PRELOAD_ONLY = 512;

    /**
     * Always the wrapper built in setAdListener, so every internal success, failure and close goes
     * through its state resets first.
     */
    private AdListenerWrapper adListener;
    /**
     * Created lazily by getCacheOperate and then kept, so the flags and cacheKey at the first call
     * decide which cache it is.
     */
    private ICacheOperate cacheOperate;
    /**
     * Given by setHighEcpmConfig; onConfigResult stores it as the load start time of the new
     * session record.
     */
    private long timeoutMs;
    /**
     * The current stratify group, replaced by startLoader, bindLoader and loadAd. isLoadFinished,
     * getStratifyCount and recordLoadResult walk its parent chain.
     */
    private AdLoaderStratifyGroup loaderGroup;
    /**
     * Set by the wrapper's onAdClosed; loadAd reads it for the debug toast and then clears it.
     */
    private boolean closed;
    /**
     * True once a load result has arrived through resetLoadingState. doLoadConfig sets it false
     * just before requestAd, and releaseFromManager cancels in AdWorkerCache only while it is
     * false.
     */
    private boolean stopped;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    /**
     * Given by setHighEcpmConfig; in high-eCPM mode it is written as the finish request time of
     * the statistics beans.
     */
    private long waitTime;
    /**
     * Given by loadWithBid. recordRequestFinish reads its title, subtitle, ecpm, url and timestamp
     * while FLAG_BID is set.
     */
    private AdEcpmInfo bidInfo;
    /**
     * The loader handed to loadWithLoader and started directly in waterfall mode. It is separate
     * from getCurrentLoader, which asks loaderGroup.
     */
    private AdLoader currentLoader;
    private String adPositionTypeName;
    private boolean isTarget;
    /**
     * The pool key this worker reads from and writes to. doLoad, doLoadConfig and pickCachedLoader
     * set it, and the last of them to run wins.
     */
    protected String cacheKey;
    /**
     * Created lazily and appended only in debug mode, so outside debug getLogs returns an empty
     * string.
     */
    private StringBuilder logBuilder;
    /**
     * Uptime at the start of doLoad; loadAd subtracts it to get the elapsed time it passes to the
     * dispatcher.
     */
    private long loadStartTime;
    private int positionType;
    private String vAdPosId;
    /**
     * Extra listeners handed to every wrapper. As a copy-on-write list, a listener added during
     * dispatch does not disturb the iteration in progress.
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set once by doDestroy and never cleared. Being atomic, it can be read from the config
     * callback thread as well as the main thread.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * Bit set of FLAG_ constants. Every load entry point resets it to 0 before adding its bits, so
     * only the latest mode counts.
     */
    private int stateFlags = 0;
    /**
     * One RequestRecord per session id, created on demand by getStatistics.
     */
    private final Map<String, RequestRecord> statisticsMap = new ConcurrentHashMap<>();
    private Context context;
    /**
     * Bound to the main looper. It carries the delayed release posted by doLoadConfig, and
     * resetLoadingState clears it.
     */
    private final Handler handler;
    /**
     * Holds the requested id only when AdConfigSwitch maps it, and null otherwise; adProductId is
     * the resolved id used everywhere else.
     */
    private final String adProductIdOverride;
    private final String adProductId;
    private AdWorkerParams params;
    private SceneAdRequest request;
    private String logTag;
    /**
     * Lets only one load run on the isLoadingEnabled path of doLoad. That path goes on only by
     * flipping it from false to true, and resetLoadingState and releaseFromManager flip it back.
     */
    private final AtomicBoolean loading;
    private final AdTrackingSession tracker;
    /**
     * Set true by the wrapper's onAdFailed for one particular failure message. It is volatile
     * because failures can arrive on a different thread from the one that reads it.
     */
    private volatile boolean shouldRetry;

    // 构造方法
    public AdWorker(Context context, @NonNull SceneAdRequest request) {
        // Delegates with no params and no listener; setAdListener still installs a wrapper around
        // a null listener.
        this(context, request, null, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params, IAdListener adListener) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        // For a mapped id the original id is kept apart and the resolved id becomes adProductId.
        // Both go to fetchPositionConfig and into failure messages later.
        if (AdConfigSwitch.getInstance().isAdProductMapped(request.getAdProductId())) {
            adProductIdOverride = request.getAdProductId();
            adProductId = AdConfigSwitch.getInstance().resolveAdProductId(adProductIdOverride);
        } else {
            adProductIdOverride = null;
            adProductId = request.getAdProductId();
        }

        this.params = params;
        // listeners is a field initializer, so it already exists when setAdListener hands it to
        // the wrapper.
        setAdListener(adListener);
        this.request = request;
        // The default log tag ends with adProductId; setLogTag can replace it.
        logTag = StringLookup.lookup("") + adProductId;
        loading = new AtomicBoolean(false);
        tracker = new AdTrackingSession(adProductId);
        shouldRetry = false;
    }

    private void notifyConfigResult() {
        // doLoad calls this from a background executor, so the replay of the high-eCPM config is
        // moved to the UI thread.
        ThreadUtils.runInUIThread(this::onConfigResult);
    }

    /**
     * 启动加载程序过程
     *
     * @param config 广告位配置信息
     * @param loader 广告加载器
     */
    private void startLoader(PositionConfigBean config, AdLoader loader) {
        // Wraps the single given loader in a StratifyLoaderGroup and requests it; waterfall mode
        // uses this. Unlike bindLoader, the position id here is the loader's own session id.
        AdLoaderConfig loaderConfig = new AdLoaderConfig();
        loaderConfig.setAdWorker(this);
        loaderConfig.setAdId(adProductId);
        loaderConfig.setListener(adListener);
        loaderConfig.setContext(context);
        loaderConfig.setParams(params);
        loaderConfig.setSceneAdId(config.getStgId());
        loaderConfig.setSourceType(config.getAdPositionType());
        // A priority of 0 stays 0 and any other value maps to 1; for example, getPriorityS of 3 or
        // -1 both give 1.
        loaderConfig.setPriority(loader.getPriorityS() == 0 ? 0 : 1);
        loaderConfig.setPositionId(loader.getSessionId());
        loaderGroup = StratifyLoaderGroup.create(loaderConfig, loader);
        // These debug lines cost nothing outside debug, because appendLog returns before touching
        // the builder.
        appendLog(StringLookup.lookup("") + loader.getSource().getSourceType());
        appendLog(StringLookup.lookup("") + loader.getPriorityS());
        appendLog(StringLookup.lookup("") + loader.getWeightL());
        appendLog(StringLookup.lookup(""));
        appendLog(StringLookup.lookup("") + loader.getPositionId());
        // loaderGroup is assigned before requestAd, so callbacks fired during the request already
        // see the new group through getCurrentLoader.
        loaderGroup.requestAd();
    }

    /**
     * 重置加载状态
     */
    private void resetLoadingState() {
        // Removing every message drops the pending releaseFromManager post, so the timeout cannot
        // cancel a worker that already has a result. stopped = true also blocks any release that
        // is already running.
        handler.removeCallbacksAndMessages(null);
        loading.compareAndSet(true, false);
        stopped = true;
    }

    // 派发错误
    private void dispatchError(ErrorInfo info) {
        // The tracker is updated on the UI thread, whatever thread reported the show failure.
        ThreadUtils.runInUIThread(() -> notifyTrackError(info));
    }

    /**
     * 复制构造一个 adWorker
     *
     * @param worker worker 源
     * @return worker
     */
    public static AdWorker copy(AdWorker worker) {
        // doDestroy nulls context and params, so the copy falls back to the app context. The copy
        // shares the same request and params objects, gets no listener, and has the params event
        // data reset first.
        Context context = worker.context == null ? AdCoreContext.getAppContext() : worker.context;
        if (worker.params != null) {
            worker.params.resetEventDataJsonObject();
        }
        return new AdWorker(context, worker.request, worker.params);
    }

    private void releaseFromManager() {
        // Runs from the delayed post in doLoadConfig. It always clears loading, but the worker is
        // cancelled in AdWorkerCache only when no result has yet set stopped.
        loading.compareAndSet(true, false);
        if (!stopped) {
            AdWorkerCache.getInstance().cancelWorker(this);
        }
    }

    private void notifyTrackError(ErrorInfo error) {
        tracker.onLoadFailed(this, getCurrentLoader(), error);
    }

    // 是否有某个标志
    private boolean hasFlag(int flag) {
        // All bits of flag must be set; for the single-bit FLAG_ constants this is the same as
        // testing that the bit is on.
        return (stateFlags & flag) == flag;
    }

    // 取 ecpm 较高的加载器，相等时取第一个
    private AdLoader pickHigherEcpm(AdLoader first, AdLoader second) {
        // A null side loses to the other, and both null gives null. Ties keep the first; for
        // example, ecpm 5.0 against 5.0 returns first.
        if (second != null) {
            if (first != null) {
                if (first.getEcpm() >= second.getEcpm()) {
                    return first;
                }
                return second;
            }
            return second;
        }
        return first;
    }

    private void doLoad() {
        // Before SDK start-up it only reports failure; the tracker, statistics and loading flag
        // are left untouched.
        if (!AdCoreContext.isInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed(StringLookup.lookup(""));
            }
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // A missing or expired global config triggers one background refresh, but this load goes
        // on with what is stored now. The isRequestingConfig check keeps refreshes from stacking.
        boolean hasGlobalConfig = AdConfigSwitch.getInstance().hasGlobalConfig();
        boolean configExpired = AdCacheStore.isGlobalConfigExpired();
        if (!hasGlobalConfig || configExpired) {
            // 配置缺失或过期时，若未在请求中则重新拉取
            if (!AdConfigSwitch.getInstance().isRequestingConfig()) {
                AdConfigSwitch.getInstance().requestConfig();
            }
        }
        // When no global config is stored, the list stays null and no position counts as closed.
        GlobalConfigBean globalConfig = AdCacheStore.loadGlobalConfig();
        List closePositionList;
        if (globalConfig != null) {
            closePositionList = globalConfig.closePositionList;
        } else {
            closePositionList = null;
        }
        // A position on the closed list fails at once, before any statistics or config fetch.
        if (closePositionList != null && closePositionList.size() > 0 && closePositionList.contains(adProductId)) {
            if (adListener != null) {
                adListener.onAdFailed(StringLookup.lookup(""));
            }
            return;
        }
        // The tracker is reset only after the start-up, destroy and closed-list gates are passed.
        tracker.reset();
        // High-eCPM mode never fetches config. It replays the item given to setHighEcpmConfig,
        // going through the executor and then the UI thread.
        if (isPreloadedLoad()) {
            CommonCachedExecutors.getInstance().execute(this::notifyConfigResult);
            return;
        }
        loadStartTime = SystemClock.uptimeMillis();
        // The locally stored config may be null; then the cache branches below are skipped and
        // only the fetch at the end runs.
        PositionConfigBean positionConfig = AdCacheStore.loadPositionConfig(adProductId);
        String sessionId = AdStatisticsReporter.newSessionId();
        // Only reloadAd sets the flag behind this test, so only that entry point reports a request
        // and looks in the queue and caches here.
        if (isLoadingEnabled()) {
            StatisticsAdBean requestBean = new StatisticsAdBean();
            requestBean.setAdPosId(adProductId);
            requestBean.setSessionId(sessionId);
            AdStatisticsReporter.reportAdRequest(requestBean);
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                positionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                tracker.bindPositionConfig(positionConfig, sessionId);
                cacheKey = getPositionKey();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // true from enqueue means another worker is already loading this virtual
                    // position and this one waits on it, so nothing more happens here.
                    if (AdWorkerCache.getInstance().enqueue(vAdPosId, this)) {
                        return;
                    }
                }
            }
            // A second load on the same worker while one is running returns without a callback.
            if (!loading.compareAndSet(false, true)) {
                return;
            }
            // If the previous group is still running and its current loader has not been shown,
            // loaded is reported instead of starting a new request.
            if (!isLoadFinished()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isHasTransferShow()) {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
            }
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                positionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                // A cached loader is played at once. The position config is still refreshed in the
                // background with no listener, so only the stored copy changes.
                AdLoader loader = pickCachedLoader(positionConfig);
                if (loader != null) {
                    bindLoader(positionConfig, loader, sessionId);
                    PositionConfigController.getInstance(context).fetchPositionConfig(adProductIdOverride, adProductId, null);
                    return;
                }
            }
        }
        // Waterfall mode needs a stored config. With no loader given, it returns without any
        // callback.
        if (isWaterfall() && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            positionType = positionConfig.getAdPositionType();
            adPositionTypeName = positionConfig.getAdPositionTypeName();
            cacheKey = getPositionKey();
            if (currentLoader != null) {
                startLoader(positionConfig, currentLoader);
            }
            return;
        }
        // In push-cache mode, a loader already in the normal pool at the position key counts as
        // loaded and no request is made.
        if (isPreloadOnly() && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            String positionKey = getPositionKey();
            if (AdLoaderCache.defaultAccess().pollLoader(positionKey) != null) {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                return;
            }
        }
        // Records the session start before the fetch; AdLoadCallback carries on with the same
        // session id.
        getStatistics(sessionId).setLoadStartTime(SystemClock.uptimeMillis());
        PositionConfigController.getInstance(context)
                .fetchPositionConfig(adProductIdOverride, adProductId, new AdLoadCallback(this, sessionId));
    }

    /**
     * 将预加载类型等统计参数写入广告统计 bean
     *
     * @param statisticsAdBean 广告统计数据
     * @param stats            会话统计参数
     */
    private void fillPreloadType(StatisticsAdBean statisticsAdBean, SessionStats stats) {
        // Picks the preload type from the first test that matches: bid 3, high-eCPM 4, neither
        // preload nor precache 0, FLAG_CACHE 1, FLAG_PRELOAD_ONLY 2, otherwise 0. For example,
        // loadLocal sets PRELOAD_ONLY and PRECACHE, so it fails the first three tests and
        // FLAG_CACHE and gives 2; prepareAdMulti gives 1; resetFlagsAndLoad gives 0.
        statisticsAdBean.setMSessionId(stats.getSessionId());
        if (isFromCache()) {
            statisticsAdBean.setPreloadType(3);
        } else if (isPreloadedLoad()) {
            statisticsAdBean.setPreloadType(4);
        } else if (!isPreload() && !isPrecache()) {
            statisticsAdBean.setPreloadType(0);
        } else if (isCacheMode()) {
            statisticsAdBean.setPreloadType(1);
        } else if (isPreloadCacheMode()) {
            statisticsAdBean.setPreloadType(2);
        } else {
            statisticsAdBean.setPreloadType(0);
        }
    }

    // 高价缓存策略下，直接用已有的高价配置回调结果
    private void onConfigResult() {
        // The stored item goes straight into a new AdLoadCallback with a fresh session id, so it
        // must be a PositionConfigBean subtype. Without an item, the load fails.
        if (highEcpmConfig != null) {
            String sessionId = AdStatisticsReporter.newSessionId();
            // The start time given to setHighEcpmConfig becomes the session's load start, instead
            // of the current uptime.
            getStatistics(sessionId).setLoadStartTime(timeoutMs);
            if (highEcpmConfig.isSuccess()) {
                new AdLoadCallback(this, sessionId).onSuccess(highEcpmConfig);
            } else {
                new AdLoadCallback(this, sessionId).onFail(-1, highEcpmConfig.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringLookup.lookup(""));
            }
        }
    }

    private void loadAd(String sessionId, PositionConfigBean positionConfig) {
        // A config without an ad list returns here and leaves loaderGroup as it was.
        if (positionConfig.getAdConfig() == null) {
            return;
        }
        // The listener of the old group is cleared so its late callbacks cannot reach this worker.
        // In debug, a toast warns when a ready, unshown and unclosed ad is being replaced.
        if (loaderGroup != null) {
            if (AdCoreContext.isDebug()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isHasTransferShow() && !closed) {
                    ToastUtils.showShort(StringLookup.lookup(""));
                }
            }
            closed = false;
            loaderGroup.clearListener();
        }
        long now = SystemClock.uptimeMillis();
        // Elapsed ms since doLoad began; for example, doLoad at uptime 10000 and this line at
        // 10350 give 350.
        long startTime = now - loadStartTime;
        //是否是预加载
        boolean isPreLoad = isPreload() || isFromCache() || isPrecache() || isPreloadedLoad();
        AdLoaderDispatcher.RequestParams requestParams = new AdLoaderDispatcher.RequestParams();
        requestParams.sceneKey = sessionId;
        requestParams.preLoad = isPreLoad;
        requestParams.context = context;
        requestParams.worker = this;
        requestParams.positionConfig = positionConfig;
        requestParams.sceneRequest = request;
        requestParams.startTime = startTime;
        // buildLoaders may return null; doLoadConfig takes that as a failed request.
        loaderGroup = AdLoaderDispatcher.buildLoaders(requestParams);
    }

    /**
     * 彻底销毁 worker
     */
    private void doDestroy() {
        // destroyed is set before anything else, so an onAdLoaded that arrives afterwards sees it
        // and puts the unshown ad back into a pool.
        destroyed.set(true);
        if (adListener != null) {
            adListener.onAdDestroyed(null);
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            // The current loader is destroyed here only when AdWorkerCache says it needs a request
            // and the ad was already shown. An unshown loader is kept so the wrapper can cache it.
            boolean isBid = AdWorkerCache.getInstance().needsRequest(this);
            if (isBid) {
                boolean shown = loader.isHasTransferShow();
                if (shown) {
                    destroyLoader(loader);
                }
            }
        }
        // Dropping context and params lets the Activity and params be released; copy and show
        // supply replacements.
        context = null;
        params = null;
    }

    // 从高价缓存池、共享缓存池、普通缓存池中取 ecpm 最高的广告加载器
    private AdLoader pickCachedLoader(PositionConfigBean positionConfig) {
        // Compares three pools: the high-eCPM pool keyed by position type, the shared pool keyed
        // by type id and scene, and the normal pool keyed by position key. The pools are only
        // peeked while comparing; the loader is then taken from the pool that won.
        String positionKey = getPositionKey();
        String positionKeyString = getPositionTypeString();
        String poolKeyString = getPositionTypeId();
        //高ecpm缓存池

        AdLoader defaultPoolLoader;
        // The high-eCPM pool is used only when the config enables it. On a miss, AdPositionLoader
        // is asked to load that position type.
        if (positionConfig.isEnableCacheHighEcpmAdPool()) {
            defaultPoolLoader = AdLoaderCache.defaultPool().peekLoader(positionKeyString);
            if (defaultPoolLoader == null) {
                AdPositionLoader.getInstance().loadPosition(positionKeyString);
            }
        } else {
            defaultPoolLoader = null;
        }
        //共享广告缓存池
        AdLoader sharedPoolLoader = AdLoaderCache.getSharedStore().peekLoaderByScene(poolKeyString, getStatisticsKeyOrPosition(), getVAdPosId());
        // Whether the shared pool lists this position. Without it, a shared-pool loader alone
        // cannot win.
        boolean isMatchShareCanLoder = AdLoaderCache.getSharedStore().containsPosition(positionKey, poolKeyString);
        AdLoader secondaryPoolLoader;
        //普通缓存池
        if (positionConfig.isEnableCache()) {
            secondaryPoolLoader = AdLoaderCache.defaultAccess().pollLoader(positionKey);
        } else {
            secondaryPoolLoader = null;
        }
        // Ties favour the earlier pool in the order high-eCPM, shared, normal; for example, high
        // 8.0, shared null and normal 8.0 keep the high-eCPM loader.
        AdLoader topLoader = pickHigherEcpm(pickHigherEcpm(defaultPoolLoader, sharedPoolLoader), secondaryPoolLoader);
        // For example, if only the shared pool returned a loader and containsPosition is false,
        // the result is null.
        if (defaultPoolLoader == null && secondaryPoolLoader == null && !isMatchShareCanLoder) {
            topLoader = null;
        }
        if (topLoader != null) {
            // When the high-eCPM pool loses, its ecpm and the winner's are written on its
            // statistics bean.
            if (defaultPoolLoader != null && topLoader != defaultPoolLoader) {
                defaultPoolLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(defaultPoolLoader.getEcpm());
                double adPoolWinEcpm = topLoader.getEcpm();
                defaultPoolLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(adPoolWinEcpm);
            }
            // The winning loader's own flags choose the pool it is taken from, and cacheKey is set
            // to that pool's key so later writes go back there.
            if (topLoader.isHighEcpmPoolCache()) {
                cacheKey = positionKeyString;
                return AdLoaderCache.defaultPool().getLoader(positionKeyString);
            } else if (topLoader.isAdCodeSharePoolCache()) {
                cacheKey = poolKeyString;
                return AdLoaderCache.getSharedStore().getLoaderByScene(poolKeyString, getStatisticsKeyOrPosition(), getVAdPosId());
            } else {
                cacheKey = positionKey;
                return AdLoaderCache.defaultAccess().getLoader(positionKey);
            }
        }
        return null;
    }

    /**
     * 参数配置设置
     *
     * @param positionConfig 广告配置
     * @param loader         广告加载器
     * @param sessionId      会话id
     */
    private void bindLoader(PositionConfigBean positionConfig, AdLoader loader, String sessionId) {
        // Plays an already loaded loader from a cache. Unlike startLoader, the position id is this
        // session's id, and both workers are marked as targeted.
        AdLoaderConfig loaderConfig = new AdLoaderConfig();
        loaderConfig.setAdWorker(this);
        loaderConfig.setAdId(adProductId);
        loaderConfig.setListener(adListener);
        loaderConfig.setContext(context);
        loaderConfig.setParams(params);
        loaderConfig.setSceneAdId(positionConfig.getStgId());
        loaderConfig.setSourceType(positionConfig.getAdPositionType());
        loaderConfig.setPositionId(sessionId);
        loaderConfig.setPriority(loader.getPriorityS() == 0 ? 0 : 1);

        // The worker this loader names as its target is marked too. For bid or high-eCPM targets
        // its stgType is left alone; otherwise stgType follows whether the config is local.
        AdWorker targetWorker = loader.getTargetWorker();
        if (targetWorker != null) {
            targetWorker.isTarget = true;
            if (targetWorker.isFromCache() || targetWorker.isPreloadedLoad()) {
                // For a high-eCPM target, module, position name and type are copied from this
                // position's config onto the loader's statistics bean.
                if (targetWorker.isPreloadedLoad()) {
                    // 赋值广告模块id
                    loader.getStatisticsAdBean().setAdModule(positionConfig.getModuleId());
                    // 赋值广告模块名
                    loader.getStatisticsAdBean().setAdModuleName(positionConfig.getModuleName());
                    // 赋值广告位名字
                    loader.getStatisticsAdBean().setAdPosName(positionConfig.getAdPosName());
                    // 赋值广告类型
                    loader.getStatisticsAdBean().setAdPositionType(positionConfig.getAdPositionType());
                    // 赋值广告类型名字
                    loader.getStatisticsAdBean().setAdPositionTypeName(positionConfig.getAdPositionTypeName());
                }
            } else {
                if (positionConfig.isLocalCacheConfig()) {
                    loader.getStatisticsAdBean().setStgType(StringLookup.lookup(""));
                } else {
                    loader.getStatisticsAdBean().setStgType(StringLookup.lookup(""));
                }
            }
        }
        loaderGroup = StratifyLoaderGroup.create(loaderConfig, loader);
        isTarget = true;
        appendLog(StringLookup.lookup("") + loader.getSource().getSourceType());
        appendLog(StringLookup.lookup("") + loader.getPriorityS());
        appendLog(StringLookup.lookup("") + loader.getWeightL());
        appendLog(StringLookup.lookup(""));
        appendLog(StringLookup.lookup("") + loader.getPositionId());
        // The tracker is marked completed before requestAd, so callbacks fired during the request
        // see a finished session.
        tracker.markCompleted();
        loaderGroup.requestAd();
    }

    /**
     * 展示广告
     *
     * @param activity
     * @param container
     */
    private void showLoader(Activity activity, int container) {
        // Does nothing once destroyed or before any group exists. Timing and the report come
        // before show, so they are recorded even if showing fails.
        if (!isDestroyed() && loaderGroup != null) {
            tracker.recordTiming(adProductId, loaderGroup.getSessionId());
            AdStatisticsReporter.reportTextPair(adProductId, loaderGroup.getSessionId());
            loaderGroup.show(activity, container);
        }
    }

    // 添加标志
    private void addFlag(int flag) {
        stateFlags = flag | stateFlags;
    }

    // 清空标志
    private void resetFlags() {
        stateFlags = 0;
    }

    /**
     * 记录广告分层的加载结果
     *
     * @param sessionId
     */
    private void recordLoadResult(String sessionId) {
        // Walks the group and its parents until both kinds are found. A group with fewer than 2
        // loaders sets hasActualAds, one with 2 or more sets hasAds, and hasAds with the bidding
        // type picks one of four messages. For example, a chain with loader counts 1 and 3 sets
        // hasAds.
        boolean isBidding = loaderGroup instanceof BiddingAdStratifyGroup;
        boolean hasActualAds = false;
        boolean hasAds = false;
        for (AdLoaderStratifyGroup group = loaderGroup; group != null && (!hasActualAds || !hasAds);
             group = group.getParentGroup()) {
            if (group.getLoaderCount() < 2) {
                hasActualAds = true;
            } else {
                hasAds = true;
            }
        }
        String reason;
        if (hasAds) {
            if (isBidding) {
                reason = StringLookup.lookup("");
            } else {
                reason = StringLookup.lookup("");
            }
        } else {
            if (isBidding) {
                reason = StringLookup.lookup("");
            } else {
                reason = StringLookup.lookup("");
            }
        }
        getStatistics(sessionId).setResultMessage(reason);
    }

    /**
     * 销毁广告加载器
     *
     * @param loader 广告加载器
     */
    private void destroyLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.getParentAdLoaderStratifyGroup();
        loader.destroy();
    }

    public boolean isRenderAllowed() {
        return hasFlag(FLAG_SHOW);
    }

    /**
     * 拿到广告的 请求记录，没有则新建
     */
    RequestRecord getStatistics(String sessionId) {
        // Creates the record on first use and gives it the strategy id that AdConfigSwitch holds
        // for adProductId. Reads such as getShowCount therefore also create records.
        RequestRecord record;
        if (statisticsMap.containsKey(sessionId)) {
            record = statisticsMap.get(sessionId);
        } else {
            record = new RequestRecord();
            record.setStrategyId(AdConfigSwitch.getInstance().getStrategyIdFor(adProductId));
            statisticsMap.put(sessionId, record);
        }
        return record;
    }

    public boolean isPreloadCacheMode() {
        return hasFlag(FLAG_PRELOAD_ONLY);
    }

    /**
     * 获取广告加载策略组
     *
     * @return 广告加载策略组
     */
    public AdLoaderStratifyGroup getLoaderGroup() {
        return loaderGroup;
    }

    /**
     * 广告是否准备好展示
     *
     * @return true 准备好展示
     */
    @Keep
    public boolean isReady() {
        // Without a group nothing can be ready, so the result is false.
        if (loaderGroup != null) {
            return loaderGroup.isReady();
        }
        return false;
    }

    @Keep
    public void loadPushCacheSafe() {
        // PRELOAD and AD_PRODUCT together make both isPreload and isPreloadOnly true, so doLoad
        // may answer from the normal pool without a request.
        resetFlags();
        addFlag(FLAG_PRELOAD);
        addFlag(FLAG_AD_PRODUCT);
        doLoad();
    }

    /**
     * 从各缓存池中获取 ecpm 最高的加载器
     *
     * @param isActiveNet 是否包含高价缓存池
     * @return ecpm 最高的 广告加载器
     */
    public AdLoader getBestLoader(boolean isActiveNet) {
        // Unlike pickCachedLoader, a later pool wins only with a strictly higher ecpm, there is no
        // shared-pool position check, and the winner is not taken from its pool. For example, high
        // null, shared 3.0 and normal 3.0 return the shared loader.
        String positionKey = getPositionKey();
        String positionKeyString = getPositionTypeString();
        String poolKeyString = getPositionTypeId();

        AdLoader defaultPoolLoader = null;

        if (isActiveNet) {
            defaultPoolLoader = AdLoaderCache.defaultPool().peekLoader(positionKeyString);
        }
        AdLoader sharedPoolLoader = AdLoaderCache.getSharedStore().peekLoaderByScene(poolKeyString, getStatisticsKeyOrPosition(), getVAdPosId());
        AdLoader secondaryPoolLoader = AdLoaderCache.defaultAccess().pollLoader(positionKey);

        AdLoader topLoader = defaultPoolLoader;
        if (sharedPoolLoader != null && (topLoader == null || sharedPoolLoader.getEcpm() > topLoader.getEcpm())) {
            topLoader = sharedPoolLoader;
        }
        if (secondaryPoolLoader != null && (topLoader == null || secondaryPoolLoader.getEcpm() > topLoader.getEcpm())) {
            topLoader = secondaryPoolLoader;
        }

        return topLoader;
    }

    /**
     * 获取广告位id
     *
     * @return 广告id
     */
    public String getStatisticsKeyOrPosition() {
        return adProductId;
    }

    /**
     * 拿到 竞价上限
     *
     * @return 竞价上限
     */
    public Double getBidLimitEcpm() {
        // null unless setHighEcpmConfig has supplied an item.
        if (highEcpmConfig == null) {
            return null;
        }
        return highEcpmConfig.bidLimitEcpm;
    }

    public boolean hasCachedStatistic(String sessionId) {
        // true once recordRequestFinish has reported this session; a missing record is created as
        // a side effect.
        return getStatistics(sessionId).isRequesting();
    }

    public void prepareAdSingle() {
        resetFlags();
        // Only precache; fillPreloadType gives 0, because FLAG_CACHE and FLAG_PRELOAD_ONLY are
        // both off.
        addFlag(FLAG_PRECACHE);
        doLoad();
    }

    public void prepareAdMulti() {
        resetFlags();
        addFlag(FLAG_CACHE);
        addFlag(FLAG_PRECACHE);
        doLoad();
    }

    /**
     * 获取当前的广告加载器
     *
     * @return 广告加载器
     */
    public AdLoader getCurrentLoader() {
        // null before the first group exists, and also when the group has no current loader.
        if (loaderGroup != null) {
            return loaderGroup.getCurrentLoader();
        }
        return null;
    }

    /**
     * 设置广告监听器
     *
     * @param adListener 广告监听器
     */
    public void setAdListener(IAdListener adListener) {
        // Replaces any previous wrapper. Each one shares the same listeners list and calls back
        // into this worker's fields.
        this.adListener = new AdListenerWrapper(adListener, listeners) {
            private void reportShowed() {
                tracker.onLoadSucceeded(AdWorker.this, getCurrentLoader());
            }

            @Override
            public void onAdClosed() {
                // closed is set before forwarding, so a listener that reloads inside onAdClosed
                // already sees it.
                closed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String msg) {
                // The state is reset before forwarding, so a listener that calls a load method
                // inside the callback finds loading already false.
                resetLoadingState();
                if (StringLookup.lookup("").equals(msg)) {
                    shouldRetry = true;
                }
                super.onAdFailed(msg);
            }

            @Override
            public void onAdLoaded() {
                // After forwarding, an ad that loaded for a worker that is already destroyed is
                // kept. An unshown, non-cached loader with nonzero priority goes to the high-eCPM
                // pool in high-eCPM mode, or else to the normal pool, under cacheKey; priority 0
                // loaders are not kept.
                resetLoadingState();
                super.onAdLoaded();
                // worker 已销毁时，把未展示的广告放回缓存池
                if (isDestroyed()) {
                    AdLoader loader = getCurrentLoader();
                    if (loader != null && !loader.isHasTransferShow() && !loader.isCache()) {
                        if (loader.getPriorityS() != 0) {
                            if (isPreloadedLoad()) {
                                AdLoaderCache.defaultPool().putHighEcpmLoader(cacheKey, loader);
                            } else {
                                AdLoaderCache.defaultAccess().setLoader(cacheKey, loader);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo error) {
                // The tracker error is posted to the UI thread before the listeners hear of the
                // show failure.
                dispatchError(error);
                super.onAdShowFailed(error);
            }

            @Override
            public void onAdShowed() {
                // Show tracking is posted to the UI thread, and the listeners are told right away.
                ThreadUtils.runInUIThread(() -> reportShowed());
                super.onAdShowed();
            }
        };
    }

    /**
     * 获取用以打印的广告加载状态
     *
     * @return 打印的广告加载状态
     */
    public String getLogs() {
        // Never returns null; outside debug nothing is appended, so the result is empty.
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }

    /**
     * 获取竞价传入的 eCPM
     *
     * @return
     */
    public Double getBidEcpm() {
        if (bidInfo == null) {
            return null;
        }
        return bidInfo.getEcpm();
    }

    /**
     * 以高价缓存策略加载广告
     *
     * @param highEcpmConfig 广告位配置信息
     * @param timeoutMs      开始请求时间
     * @param waitTime       结束请求时间
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig,
                                  long timeoutMs, long waitTime) {
        // timeoutMs and waitTime are later used as the start and finish timestamps of the
        // statistics beans.
        resetFlags();
        addFlag(FLAG_HIGH_ECPM_AD);

        this.highEcpmConfig = highEcpmConfig;
        this.timeoutMs = timeoutMs;
        this.waitTime = waitTime;

        doLoad();
    }

    /**
     * 获取分层加载的层数
     *
     * @return 分层次数
     */
    public int getStratifyCount() {
        // A bidding group is counted from its inner bidding group. The count is the length of the
        // parent chain; for example, a group whose parent has no parent gives 2. doLoadConfig
        // multiplies the release timeout by it.
        AdLoaderStratifyGroup group = loaderGroup;
        if (group instanceof BiddingAdStratifyGroup) {
            group = ((BiddingAdStratifyGroup) group).getBiddingGroup();
        }
        int count = 0;
        while (group != null) {
            group = group.getParentGroup();
            count++;
        }
        return count;
    }

    public void loadPreloadCache() {
        // PRELOAD_ONLY with PRELOAD gives preload type 2 in fillPreloadType, because FLAG_CACHE is
        // off.
        resetFlags();
        addFlag(FLAG_PRELOAD_ONLY);
        addFlag(FLAG_PRELOAD);
        doLoad();
    }

    /**
     * 是否支持自渲染广告
     *
     * @return true, 支持自渲染广告
     */
    public boolean isNativeRenderSupported() {
        return getCurrentLoader() != null && getCurrentLoader().isSupportNativeRender();
    }

    /**
     * 获取缓存操作接口
     *
     * @return 缓存操作接口
     */
    public ICacheOperate getCacheOperate() {
        // Once created it is always returned, so a later change of mode or cacheKey does not
        // change it. It is a scene cache in high-eCPM mode and a pool otherwise.
        if (cacheOperate != null) {
            return cacheOperate;
        }
        if (isPreloadedLoad()) {
            cacheOperate = AdLoaderCache.createSceneCache(cacheKey);
        } else {
            cacheOperate = AdLoaderCache.createPool(cacheKey);
        }
        return cacheOperate;
    }

    public boolean isCacheValid(String sessionId) {
        return getStatistics(sessionId).isCacheValid();
    }

    /**
     * 获取广告数据
     *
     * @return 广告数据
     */
    public AdInfo2 getAdInfo() {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }

    /**
     * 把广告加载器的请求信息写入会话的统计 bean
     *
     * @param sessionId 会话id
     * @param loader    广告加载器
     */
    public void recordStatistics(String sessionId, AdLoader loader) {
        // Copies request ids, source, placement and ecpm from the loader's bean into the session
        // bean. It does nothing until doLoadConfig has stored that bean.
        RequestRecord statistics = getStatistics(sessionId);
        StatisticsAdBean adBean = loader.getStatisticsAdBean();
        StatisticsAdBean statisticsBean = statistics.getStatisticsBean();
        if (statisticsBean != null) {
            statisticsBean.setCsjRequestId(adBean.getCsjRequestId());
            statisticsBean.setPlacementRequestId(adBean.getPlacementRequestId());
            statisticsBean.setSourceId(adBean.getSourceId());
            statisticsBean.setPlacementId(adBean.getPlacementId());
            statisticsBean.setAdEcpm(adBean.getAdEcpm());
            statisticsBean.setAdEcpmReveal(adBean.getTrueEcpm());
            statisticsBean.setOpenShare(adBean.isOpenShare());
        }
    }

    public void loadWithPriority() {
        resetFlags();
        // CACHE with PRELOAD gives preload type 1.
        addFlag(FLAG_CACHE);
        addFlag(FLAG_PRELOAD);
        doLoad();
    }

    /**
     * 获取广告位类型
     *
     * @return 广告位类型
     */
    public String getPositionTypeString() {
        // Gives "0" before any config has set positionType. getPositionTypeId returns the same
        // string.
        return String.valueOf(positionType);
    }

    public void reloadAd() {
        resetFlags();
        // The only entry point that enables the queue and cache lookups in doLoad and
        // doLoadConfig.
        addFlag(FLAG_CLEARED_INPUT);
        doLoad();
    }

    public boolean isCacheMode() {
        return hasFlag(FLAG_CACHE);
    }

    public boolean isLoadingEnabled() {
        return hasFlag(FLAG_CLEARED_INPUT);
    }

    public void addRequestCount(String sessionId) {
        RequestRecord record = getStatistics(sessionId);
        record.setRequestCount(record.getRequestCount() + 1);
    }

    public boolean isPreload() {
        return hasFlag(FLAG_PRELOAD);
    }

    // 使用指定的广告加载器加载
    public void loadWithLoader(AdLoader loader) {
        resetFlags();
        addFlag(FLAG_BEST);
        // The loader is kept in currentLoader for the waterfall branch of doLoad or doLoadConfig.
        this.currentLoader = loader;
        doLoad();
    }

    // 使用竞价信息加载
    public void loadWithBid(AdEcpmInfo bidInfo) {
        resetFlags();
        addFlag(FLAG_BID);
        // The bid info must stay non-null, because recordRequestFinish reads its fields whenever
        // FLAG_BID is set and a loader exists.
        this.bidInfo = bidInfo;
        doLoad();
    }

    public AdSource getAdSource() {
        AdLoader loader = getCurrentLoader();
        return loader != null ? loader.getSource() : null;
    }

    // 所有分层是否都已结束，没有分层时为 true
    public boolean isLoadFinished() {
        // Finished means every group up the parent chain reports finished; no group at all also
        // counts as finished, so doLoad does not report an old ad.
        AdLoaderStratifyGroup group = loaderGroup;
        if (group == null) {
            return true;
        }
        for (; group != null; group = group.getParentGroup()) {
            if (!group.isFinished()) {
                return false;
            }
        }
        return true;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void show(Activity activity, int container) {
        show(activity, container, null);
    }

    public void closeAd() {
        // Listeners hear of the close first, and then the current loader is destroyed.
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            destroyLoader(loader);
        }
    }

    void addAdListener(IAdListener listener) {
        listeners.add(listener);
    }

    public void show(Activity activity, int container, AdWorkerParams params) {
        // Params are replaced only when given, so a null keeps the existing ones.
        if (params != null) {
            this.params = params;
        }
        ThreadUtils.runInUIThread(() -> showLoader(activity, container));
    }

    public void addShowCount(String sessionId) {
        RequestRecord record = getStatistics(sessionId);
        record.setShowCount(record.getShowCount() + 1);
    }

    public boolean isFromCache() {
        return hasFlag(FLAG_BID);
    }

    public String getRequestType(String sessionId) {
        return getStatistics(sessionId).getRequestType();
    }

    public boolean hasLoader(AdLoader loader) {
        if (loaderGroup != null) {
            return loaderGroup.hasLoader(loader);
        }
        return false;
    }

    public void registerCache(String key) {
        // Hands the key and this worker's cache to the high-eCPM pool in high-eCPM mode, or to the
        // normal pool otherwise.
        ICacheOperate operate = getCacheOperate();
        if (isPreloadedLoad()) {
            AdLoaderCache.defaultPool().copyFrom(key, operate);
        } else {
            AdLoaderCache.defaultAccess().copyFrom(key, operate);
        }
    }

    // 以二进制字符串表示的加载标志
    public String getFlagsBinary() {
        // For example, stateFlags 258 gives "100000010"; the config callbacks report it as the
        // load mode.
        return Integer.toBinaryString(stateFlags);
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public int getShowCount(String sessionId) {
        return getStatistics(sessionId).getShowCount();
    }

    public boolean isPreloadOnly() {
        return hasFlag(FLAG_AD_PRODUCT);
    }

    public SessionStats getSessionStats() {
        return tracker.getStatsBean();
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void putCache(String key, AdLoader loader) {
        getCacheOperate().cacheLoader(key, loader);
    }

    public boolean isPreloadedLoad() {
        return hasFlag(FLAG_HIGH_ECPM_AD);
    }

    public void setAdPath(SceneAdPath path) {
        if (path == null) {
            return;
        }
        request.setAdPath(path);
    }

    /** The same as showDefault: a subclass that shows its own way (PreLoadAdWorker2) is asked under either name. */
    public void show(Activity activity) {
        showDefault(activity);
    }

    /** Shows the ad in the default container; subclasses may show it their own way. */
    public void showDefault(Activity activity) {
        show(activity, -1, null);
    }

    public int getPositionType() {
        return positionType;
    }

    /**
     * 获取缓存用的广告位 key，没有虚拟广告位时用广告位id
     */
    public String getPositionKey() {
        // The virtual position id when present, otherwise adProductId; for example, an empty
        // vAdPosId gives adProductId.
        if (TextUtils.isEmpty(vAdPosId)) {
            return adProductId;
        }
        return vAdPosId;
    }

    /**
     * 从缓存中拿到相应的 广告加载器
     *
     * @param adGroupId  广告组id
     * @param adPosId    广告位id
     * @param adSecondId 广告second id
     * @return
     */
    public AdLoader getCachedLoader(String adGroupId, String adPosId, int adSecondId) {
        return getCacheOperate().takeLoader(adGroupId, adPosId, adSecondId);
    }

    public void markLoading() {
        // Unlike the load entry points, it keeps the existing flags and adds FLAG_SHOW.
        addFlag(FLAG_SHOW);
    }

    public String getLogMessage() {
        return logTag;
    }

    public String getPositionTypeId() {
        return String.valueOf(positionType);
    }

    public boolean isWaterfall() {
        return hasFlag(FLAG_BEST);
    }

    /**
     * 是否销毁了
     *
     * @return true 销毁了
     */
    public boolean isDestroyed() {
        return destroyed.get();
    }

    /**
     * 调试模式下把消息追加至日志，并返回当前全部日志
     *
     * @param message 要追加的消息内容
     * @return 包含所有消息的字符串表示
     */
    public String appendLog(String message) {
        // Outside debug it returns a fixed lookup string and never creates the builder.
        if (!AdCoreContext.isDebug()) {
            return StringLookup.lookup("");
        }

        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }

        logBuilder.append(message);
        logBuilder.append("\n");

        return logBuilder.toString();
    }

    public boolean isTargeted() {
        return isTarget;
    }

    // 切换到主线程销毁 worker
    public void destroyAsync() {
        // doDestroy is moved onto the UI thread, so it can be called from any thread.
        ThreadUtils.runInUIThread(this::doDestroy, false);
    }

    public void loadLocal() {
        // PRELOAD_ONLY with PRECACHE gives preload type 2.
        resetFlags();
        addFlag(FLAG_PRELOAD_ONLY);
        addFlag(FLAG_PRECACHE);
        doLoad();
    }

    // 获取广告回调监听器
    public IAdListener2 getListener() {
        return adListener;
    }

    public boolean isPrecache() {
        return hasFlag(FLAG_PRECACHE);
    }

    public long getRequestTime(String sessionId) {
        return tracker.beginTiming(sessionId);
    }

    // 记录并上报一次请求的结果
    public synchronized void recordRequestFinish(String sessionId) {
        // Synchronized, so two finishes on this worker cannot report at the same time. Only the
        // first call per session, while isRequesting is false, reports and then sets it true;
        // every call still runs registerCache.
        RequestRecord statistics = getStatistics(sessionId);
        boolean isRequesting = statistics.isRequesting();
        int requestCount = statistics.getRequestCount();
        int showCount = statistics.getShowCount();
        String statisticsKey = statistics.getRequestType();
        StatisticsAdBean adBean = statistics.getStatisticsBean();
        adBean.setMSessionId(tracker.getSessionId());
        if (!isRequesting) {
            AdLoader currentLoader = getCurrentLoader();
            long startTime = adBean.getStartRequestTime();
            long finishTime = SystemClock.uptimeMillis();
            if (currentLoader != null) {
                // 共享缓存池中来自其他会话的广告，沿用本会话的统计 bean
                if (!currentLoader.isAdCodeSharePoolCache() || currentLoader.getSessionId().equals(sessionId)) {
                    adBean = currentLoader.getStatisticsAdBean();
                }
                // The preload type is written on whichever bean was chosen above, either the
                // loader's or the session's.
                fillPreloadType(adBean, getSessionStats());
                if (isFromCache()) {
                    adBean.setStgType(StringLookup.lookup(""));
                    // 记录缓存广告位ID
                    adBean.setCachePlacementId(bidInfo.getTitle());
                    // 记录缓存渠道ID
                    adBean.setCacheSourceId(bidInfo.getSubtitle());
                    // 记录缓存ECPM
                    adBean.setCachePlacementEcpm(bidInfo.getEcpm());
                    // 记录缓存广告优先级
                    adBean.setCachePlacementPriority(bidInfo.getUrl());
                    // 记录当前广告位ID
                    adBean.setCurrentPlacementId(currentLoader.getPositionId());
                    // 记录当前渠道ID
                    adBean.setCurrentSourceId(currentLoader.getSource().getSourceType());
                    // 记录当前Ecpm
                    adBean.setCurrentPlacementEcpm(currentLoader.getEcpm());
                    // 记录当前广告位优先级
                    adBean.setCurrentPlacementPriority(currentLoader.getStatisticsAdBean().getPriority());
                    // 记录缓存时间
                    adBean.setCacheTake(currentLoader.getCacheTime() - bidInfo.getTimestamp());
                } else if (isPreloadedLoad()) {
                    adBean.setStgType(StringLookup.lookup(""));
                }
                if (currentLoader.getTargetWorker() != null) {
                    adBean.setTargetAdWorkerHashCode(currentLoader.getTargetWorker().hashCode());
                }
                // Fill count is the session's request count and unit request number is its show
                // count.
                adBean.setFillCount(requestCount);
                adBean.setUnitRequestNum(showCount);
                adBean.setUnitRequestType(statisticsKey);
                adBean.setOpenShare(currentLoader.getStatisticsAdBean().isOpenShare());
                long requestStartTime = statistics.getLoadStartTime();
                // Request time runs from the session's load start. For example, start 1000 and
                // finish 1400 give 400; a result of 0 or less is measured again.
                long adRequestTake = finishTime - requestStartTime;
                if (adRequestTake <= 0L) {
                    adRequestTake = SystemClock.uptimeMillis() - requestStartTime;
                }
                tracker.setElapsed(adRequestTake);
                AdStatisticsReporter.reportAdCacheDetail(adBean, requestStartTime, finishTime, adRequestTake);
                statistics.setRequesting(true);
                // A pending report is sent once to the tracker and then cleared.
                if (statistics.isPendingReport()) {
                    statistics.setPendingReport(false);
                    tracker.onLoaderReady(loaderGroup);
                }

                //记录竞价信息
                StatisticsAdBean csBean = currentLoader.getStatisticsAdBean();
                BidRecordManager.getInstance().recordBid(true, csBean.getSessionId(), currentLoader.getSourceSessionId(), csBean.getAdPosId(), currentLoader.getPositionId(), currentLoader.getPositionType(), csBean.getTrueEcpm(), csBean.getSourceId(), false, System.currentTimeMillis());

            } else {
                // With no loader, the fill count is 0 and this worker's own hash is recorded.
                fillPreloadType(adBean, getSessionStats());
                if (isFromCache()) {
                    adBean.setStgType(StringLookup.lookup(""));
                } else if (isPreloadedLoad()) {
                    adBean.setStgType(StringLookup.lookup(""));
                }
                adBean.setTargetAdWorkerHashCode(hashCode());
                adBean.setFillCount(0);
                adBean.setUnitRequestNum(showCount);
                adBean.setUnitRequestType(statisticsKey);
                adBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdStatisticsReporter.reportAdCacheDetail(adBean, startTime, finishTime, adBean.getAdRequestTake());
                tracker.setElapsed(adBean.getAdRequestTake());
                statistics.setRequesting(true);
                if (statistics.isPendingReport()) {
                    statistics.setPendingReport(false);
                    tracker.onLoaderReady(loaderGroup);
                }

            }
        }
        // Runs on every call, even when the report was skipped.
        registerCache(cacheKey);
    }

    public void resetFlagsAndLoad() {
        resetFlags();
        // Only PRELOAD, which gives preload type 0 because FLAG_CACHE and FLAG_PRELOAD_ONLY are
        // off.
        addFlag(FLAG_PRELOAD);
        doLoad();
    }

    public boolean isPrefetchActive() {
        return hasFlag(FLAG_BID);
    }

    /** The request took its loader from the worker that loaded its virtual ad position (loadWithLoader). */
    public boolean isVAdPosIdRequest() {
        return isWaterfall();
    }

    /** The request loads a virtual ad position for the workers that wait on it (markLoading). */
    public boolean isVAdRequest() {
        return isRenderAllowed();
    }

    /** The request fills the high-eCPM pool. */
    public boolean isHighEcpmPoolCache() {
        return isPreloadedLoad();
    }

    /** The request was given its loader (loadWithLoader), so cached ones come after it. */
    public boolean isImpressionOffset() {
        return isWaterfall();
    }

    /** The request loads for the push cache (loadPushCacheSafe). */
    public boolean isCacheAdFromPool() {
        return isPreloadOnly();
    }

    /** This worker is about to show and holds the loader. */
    public boolean canShow(AdLoader loader) {
        return isRenderAllowed() && hasLoader(loader);
    }

    /** Whether the device is online when the request of this session finds nothing to show. */
    public boolean isNetworkAvailable(String sessionId) {
        // The result comes from the connectivity service of the stored context: true only when an
        // active network is connected.
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Keep
    public void trackMGet() {
        // Closes the tracker session with the current loader. If a load is still marked as
        // running, error 500 is reported through the tracker on the UI thread.
        tracker.finishSession(getCurrentLoader());
        if (loading.get()) {
            dispatchError(new ErrorInfo(500, StringLookup.lookup("")));
        }
    }

    @Keep
    public void trackMPrepare() {
        // Starts the tracker session with the ad scene from params, or null when there are no
        // params.
        tracker.startSession(params != null ? params.getAdScene() : null);
    }

    /**
     * One callback per session id, holding its worker. Every path first checks that the worker
     * exists and is not destroyed.
     */
    private static class AdLoadCallback implements ConfigListener {

        private final String sessionId;
        private final AdWorker worker;

        public AdLoadCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        private void reportFailure(String reason) {
            worker.appendLog(reason);
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(reason);
            }
        }

        private void onRequestFailed() {
            // In bid mode the request is recorded as finished before the failure, so the bid
            // statistics are still reported.
            if (worker.isFromCache()) {
                worker.recordRequestFinish(sessionId);
            }
            if (worker.adListener != null) {
                // Joins both ids into the message; a null override appears as the text "null" by
                // Java string concatenation.
                worker.adListener.onAdFailed(StringLookup.lookup("") + worker.adProductIdOverride
                        + StringLookup.lookup("") + worker.adProductId + StringLookup.lookup(""));
            }
        }

        private void onConfigFailed(PositionConfigBean positionConfig) {
            worker.appendLog(positionConfig.getAdPosName());
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(positionConfig.getAdPosName() + StringLookup.lookup(""));
            }
        }

        // 配置加载失败
        @Override
        public void onFail(int code, String msg) {

            // worker 为 空 或者 worker已经处于 被销毁的情况下
            if (worker == null || worker.isDestroyed()) {
                // A worker destroyed while the fetch was running gets no statistics and no
                // callback.
                return;
            }

            // The session's start time becomes the start of the open report; in high-eCPM mode
            // waitTime is the finish.
            long startTime = worker.getStatistics(sessionId).getStartTime();
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.setTargetAdWorkerHashCode(worker.hashCode());
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(worker.adProductId);
            statisticsAdBean.setStartRequestTime(startTime);

            if (worker.isPreloadedLoad()) {
                statisticsAdBean.setFinishRequestTime(worker.waitTime);
            } else {
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            if (worker.isFromCache()) {
                statisticsAdBean.setStgType(StringLookup.lookup(""));
            } else if (worker.isPreloadedLoad()) {
                statisticsAdBean.setStgType(StringLookup.lookup(""));
            } else {
                statisticsAdBean.setStgType(StringLookup.lookup(""));
            }
            statisticsAdBean.setConfigResultCode(code);
            statisticsAdBean.setConfigResultMessage(msg);
            statisticsAdBean.setLoadMode(worker.getFlagsBinary());
            if (worker.params != null) {
                statisticsAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            AdStatisticsReporter.reportAdPosOpen(statisticsAdBean);

            // Records the config error with type 3, and then the failure reaches the listener on
            // the UI thread.
            AdStatisticsManager.getInstance(worker.context).reportAdError(3, worker.adProductId,
                    "", "", msg);
            ThreadUtils.runInUIThread(() -> reportFailure(msg));

        }

        private void doLoadConfig(PositionConfigBean positionConfig) {
            // In high-eCPM mode cacheKey is the position type as a string, the same key
            // pickCachedLoader uses for the high-eCPM pool.
            worker.vAdPosId = positionConfig.getVAdPosId();
            worker.positionType = positionConfig.getAdPositionType();
            worker.adPositionTypeName = positionConfig.getAdPositionTypeName();
            worker.tracker.bindPositionConfig(positionConfig, sessionId);
            if (worker.isPreloadedLoad()) {
                worker.cacheKey = String.valueOf(positionConfig.getAdPositionType());
            } else {
                worker.cacheKey = worker.getPositionKey();
            }

            // The same queue and cache attempt as doLoad, now with freshly fetched config.
            if (worker.isLoadingEnabled()) {
                if (!TextUtils.isEmpty(worker.vAdPosId)) {
                    if (AdWorkerCache.getInstance().enqueue(worker.vAdPosId, worker)) {
                        return;
                    }
                }
                AdLoader loader = worker.pickCachedLoader(positionConfig);
                if (loader != null) {
                    worker.bindLoader(positionConfig, loader, sessionId);
                    return;
                }
            }

            if (worker.isWaterfall() && worker.currentLoader != null) {
                worker.startLoader(positionConfig, worker.currentLoader);
                return;
            }
            if (worker.isPreloadOnly() && AdLoaderCache.defaultAccess().pollLoader(worker.cacheKey) != null) {
                if (worker.adListener != null) {
                    worker.adListener.onAdLoaded();
                }
                return;
            }
            int positionId = positionConfig.getAdPositionType();
            // The position rule's best-waiting value goes into both beans reported below.
            int bestWaiting = AdConfigSwitch.getInstance().getPositionRule(positionId).bestWaiting;
            RequestRecord statistics = worker.getStatistics(sessionId);
            long startTime = statistics.getStartTime();
            // A config with no ads but a strategy id is reported as opened with result code 0, and
            // the load then fails on the UI thread.
            if (positionConfig.isEmpty() && !TextUtils.isEmpty(positionConfig.getStgId())) {
                StatisticsAdBean statisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
                statisticsAdBean.setTargetAdWorkerHashCode(worker.hashCode());
                AdStatisticsReporter.applyPositionLimits(statisticsAdBean, positionConfig);
                statisticsAdBean.setSessionId(sessionId);
                statisticsAdBean.setAdPosId(worker.adProductId);
                statisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
                if (worker.isFromCache()) {
                    statisticsAdBean.setStgType(StringLookup.lookup(""));
                } else if (worker.isPreloadedLoad()) {
                    statisticsAdBean.setStgType(StringLookup.lookup(""));
                } else {
                    statisticsAdBean.setStgType(positionConfig.isCache() ?
                            StringLookup.lookup("") : StringLookup.lookup(""));
                }
                statisticsAdBean.setUseLocalStg(positionConfig.isCache());
                if (worker.isPreloadedLoad()) {
                    statisticsAdBean.setFinishRequestTime(worker.waitTime);
                } else {
                    statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                statisticsAdBean.setConfigResultCode(0);
                statisticsAdBean.setStratifyBestWaiting(bestWaiting);
                statisticsAdBean.setLoadMode(worker.getFlagsBinary());
                if (worker.params != null) {
                    statisticsAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
                }
                AdStatisticsReporter.reportAdPosOpen(statisticsAdBean);
                ThreadUtils.runInUIThread(() -> onConfigFailed(positionConfig));
                return;
            }
            // The new start time is written into the session record and the bean, replacing the
            // earlier start.
            long newStartTime = SystemClock.uptimeMillis();
            statistics.setStartTime(newStartTime);
            StatisticsAdBean statisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(worker.adProductId);
            statisticsAdBean.setStartRequestTime(newStartTime);
            if (worker.isFromCache()) {
                statisticsAdBean.setStgType(StringLookup.lookup(""));
            } else if (worker.isPreloadedLoad()) {
                statisticsAdBean.setStgType(StringLookup.lookup(""));
            } else {
                statisticsAdBean.setStgType(positionConfig.isCache() ?
                        StringLookup.lookup("") : StringLookup.lookup(""));
            }
            long bestWaitingTime = bestWaiting;
            statisticsAdBean.setStratifyBestWaiting(bestWaitingTime);
            statisticsAdBean.setUseLocalStg(positionConfig.isCache());
            ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();
            if (adConfig != null && adConfig.size() > 0) {
                // The priority reported is that of the last config item; for example, items with
                // priorities 1, 2 and 5 report "5".
                statisticsAdBean.setPriority(String.valueOf(adConfig.get(adConfig.size() - 1).getPriorityS()));
            }
            statisticsAdBean.setLoadMode(worker.getFlagsBinary());
            if (worker.params != null) {
                statisticsAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            AdStatisticsReporter.applyPositionLimits(statisticsAdBean, positionConfig);
            // This bean becomes the session bean that recordStatistics and recordRequestFinish
            // fill in later.
            statistics.setStatisticsBean(statisticsAdBean);
            // A second bean with the original start time is reported now as the position-open
            // event.
            StatisticsAdBean msStatisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
            AdStatisticsReporter.applyPositionLimits(msStatisticsAdBean, positionConfig);
            msStatisticsAdBean.setSessionId(sessionId);
            msStatisticsAdBean.setTargetAdWorkerHashCode(worker.hashCode());
            msStatisticsAdBean.setAdPosId(worker.adProductId);
            msStatisticsAdBean.setStartRequestTime(startTime);
            if (worker.isFromCache()) {
                msStatisticsAdBean.setStgType(StringLookup.lookup(""));
            } else if (worker.isPreloadedLoad()) {
                msStatisticsAdBean.setStgType(StringLookup.lookup(""));
            } else {
                msStatisticsAdBean.setStgType(positionConfig.isCache() ?
                        StringLookup.lookup("") : StringLookup.lookup(""));
            }
            msStatisticsAdBean.setUseLocalStg(positionConfig.isCache());
            if (worker.isPreloadedLoad()) {
                msStatisticsAdBean.setFinishRequestTime(worker.waitTime);
            } else {
                msStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            msStatisticsAdBean.setConfigResultCode(0);
            msStatisticsAdBean.setStratifyBestWaiting(bestWaitingTime);
            msStatisticsAdBean.setLoadMode(worker.getFlagsBinary());
            if (worker.params != null) {
                msStatisticsAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            AdStatisticsReporter.reportAdPosOpen(msStatisticsAdBean);
            worker.appendLog(StringLookup.lookup("") + worker.adProductIdOverride);
            worker.appendLog(StringLookup.lookup("") + worker.adProductId);
            worker.appendLog(StringLookup.lookup("") + positionConfig.getCpAdPosId());
            worker.appendLog(StringLookup.lookup("") + positionConfig.getVAdPosId());
            worker.appendLog(StringLookup.lookup("") + positionConfig.getAdPosName());
            worker.appendLog(StringLookup.lookup("") + positionConfig.getStgId());
            // A null group after loadAd means no loaders could be built, and the load fails on the
            // UI thread.
            worker.loadAd(sessionId, positionConfig);
            if (worker.loaderGroup == null) {
                ThreadUtils.runInUIThread(() -> onRequestFailed());
                return;
            }
            // The result message is recorded from the group chain before the request starts.
            worker.recordLoadResult(sessionId);
            // stopped is cleared so the delayed release can still cancel the worker until a result
            // arrives.
            worker.stopped = false;
            worker.loaderGroup.requestAd();
            int maxStratifyCount = worker.getStratifyCount();
            // The timeout is the group's start time times the stratify count, and postDelayed
            // reads it as milliseconds; for example, 3000 with 2 layers waits 6000 ms. Older posts
            // are removed first, so only one release is pending.
            worker.handler.removeCallbacksAndMessages(null);
            AdWorker targetWorker = worker;
            worker.handler.postDelayed(() -> targetWorker.releaseFromManager(),
                    worker.loaderGroup.getStartTime() * maxStratifyCount);
        }

        @Override
        public void onSuccess(PositionConfigBean positionConfig) {
            // worker 为 空 或者 worker已经处于 被销毁的情况下
            if (worker == null || worker.isDestroyed()) {
                return;
            }

            // Every fetched config goes through doLoadConfig, which chooses queue, cache,
            // waterfall, push cache or a new request.
            doLoadConfig(positionConfig);
        }
    }
}

/*
 * Manages one tier of ad loaders that share a worker, a position and a listener, keeping them in a
 * doubly linked chain through each loader's pre and next links, with firstLoader and lastLoader as
 * the two ends. Loaders enter through addLoader, insertLoaderAtHead or addFirstLoader, and each
 * one is pointed back at the group that owns it, so removals are sent to the owning group.
 * Subclasses supply request order, selection, showing and failure handling through the abstract
 * hooks. Failure callbacks are posted to the UI thread and run at most once per loader. Loading
 * starts only from a group with no parent, and only once every loader in the chain is marked as
 * processed. logBuffer collects a trace of chain edits, which is sent with an error report if the
 * chain is found to loop.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AdStatisticsReporter;

/**
 * <h1>广告分层组合抽象类</h1>
 */
public abstract class AdLoaderStratifyGroup {
    protected final AdWorker worker;
    protected final String positionId;
    protected final int positionType;
    /**
     * Cache key of the worker; tryFillLoader uses it to put a replaced loader back into the worker
     * cache.
     */
    protected final String workerKey;
    protected final Context context;
    @Nullable
    protected IAdListener2 listener;
    protected final AdWorkerParams workerParams;
    protected boolean isCancelled;
    //竞价开关
    protected boolean isBidEnabled;
    //竞价标志
    protected boolean isBidding;
    protected boolean isRunning;
    protected long startTime;

    public String groupKey;
    /**
     * Head of the chain; null means the group is empty (see isEmpty, isAllFailed, isFinished).
     */
    protected AdLoader firstLoader;
    private final int groupId;
    protected boolean isTransferred;
    /**
     * Filled from the config's position id, not its ad id; it keys findLoader lookups and the
     * request counting in releaseWorkerCache.
     */
    protected String sessionId;

    /**
     * Set to true here only when tryFillLoader fills an empty chain from the shared cache;
     * hasSucceeded, isFailed and isFinished read it.
     */
    protected boolean hasSelected;
    public String logTag;
    /**
     * Trace of chain edits, appended by most mutators; validateLoaderChain sends the whole buffer
     * with its error report.
     */
    protected StringBuffer logBuffer;
    /**
     * Only set through setParentGroup; while it is non-null, tryStartLoading does nothing and
     * clearListener also clears the parent.
     */
    protected AdLoaderStratifyGroup parentGroup;
    protected List<AdLoader> loaderList;
    /**
     * Tail of the chain; addLoader links new loaders after it.
     */
    protected AdLoader lastLoader;

    /**
     * Reads every config value once, so later changes to the config object don't reach this group;
     * isBidEnabled is a snapshot of the global switch at construction time.
     */
    public AdLoaderStratifyGroup(AdLoaderConfig config) {
        worker = config.getAdWorker();
        sessionId = config.getPositionId();
        positionType = config.getPriority();
        positionId = config.getAdId();
        workerKey = worker.getCacheKey();
        listener = config.getListener();
        workerParams = config.getParams();
        context = config.getContext();
        groupId = config.getSourceType();
        isCancelled = false;
        groupKey = worker.getLogMessage() + StringLookup.decode("");
        loaderList = new ArrayList<>();
        isBidEnabled = AdConfigSwitch.getInstance().isBidEnabled();
        logBuffer = new StringBuffer();
    }

    /**
     * Runs on the UI thread via postLoadFailed. The per-loader flag makes a repeated failure a
     * no-op, and the loader is marked processed before the subclass hook runs, so
     * validateLoaderChain will accept it afterwards.
     */
    private void handleLoadFailed(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        notifyLoaderFailed(loader);
    }

    /**
     * 简单的链表日志
     */
    private void logLoaderChain(AdLoader start, AdLoader end) {
        AdLoader cur = start;
        //循环
        while (cur != null) {
            logBuffer.append(cur.getPositionId());
            logBuffer.append(StringLookup.decode(""));
            if (cur == end) {
                cur = null;
            } else {
                cur = cur.getNextLoader();
            }
        }
    }

    /**
     * 从组合链中移除指定分工
     */
    private void removeLoaderFromChain(AdLoader loader, boolean destroy) {
        if (loader == null) {
            return;
        }

        AdLoaderStratifyGroup baseChain = loader.getParentAdLoaderStratifyGroup();
        if (baseChain == this) {
            //第一个发现要移除的loader在链表内
            AdLoader findLoader = firstLoader;
            if (loader != findLoader) {
                while (findLoader != null) {
                    if (findLoader == loader) {
                        break;
                    }
                    findLoader = findLoader.getNextLoader();
                }
                if (findLoader == firstLoader) {
                    findLoader = null;
                }
            }

            // findLoader is null here when the loader was not found in the chain, so no links
            // change, although destroy still applies.
            if (findLoader != null) {
                if (findLoader == firstLoader) {
                    firstLoader = findLoader.getNextLoader();
                } else if (findLoader == lastLoader) {
                    lastLoader = findLoader.getPreLoader();
                    if (findLoader.getPreLoader() != null) {
                        findLoader.getPreLoader().setNextLoader(null);
                    }
                } else {
                    // Middle removal splices the two neighbours together in both directions.
                    if (findLoader.getPreLoader() != null) {
                        findLoader.getPreLoader().setNextLoader(findLoader.getNextLoader());
                    }
                    if (findLoader.getNextLoader() != null) {
                        findLoader.getNextLoader().setPreLoader(findLoader.getPreLoader());
                    }
                }
                // The removed loader loses both links so it can be appended or prepended elsewhere
                // without dragging old neighbours along.
                findLoader.setPreLoader(null);
                findLoader.setNextLoader(null);
            }

            if (destroy) {
                loader.disconnect();
            }
        } else if (baseChain != null) {
            baseChain.removeLoaderFromChain(loader, destroy);
        } else {
            if (loader.getPreLoader() != null || loader.getNextLoader() != null) {
                logBuffer.append(StringLookup.decode(""));
                logBuffer.append(StringLookup.decode(""));
            }
        }

    }

    /**
     * Same once-only guard as handleLoadFailed, but it calls onLoadFailed directly. While bidding,
     * it also records a losing bid with the loader's session, position, ecpm, source and the
     * current time.
     */
    private void handleBidLoadFailed(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoadFailed(loader);

        if (isBidding) {
            BidRecordManager.getInstance().recordBid(false, loader.getStatisticsAdBean().getSessionId(),
                loader.getSourceSessionId(),
                loader.getStatisticsAdBean().getAdPosId(), loader.getPositionId(), loader.getPositionType(),
                loader.getStatisticsAdBean().getTrueEcpm(), loader.getStatisticsAdBean().getSourceId(),
                false, System.currentTimeMillis()
            );
        }
    }

    /**
     * 回调显示失败
     */
    protected void notifyShowFailed(ErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        listener.onAdShowFailed(errorInfo);
    }

    public boolean isBidding() {
        return isBidding;
    }

    public void setParentGroup(AdLoaderStratifyGroup parentGroup) {
        // Requires a parent of exactly the same runtime class; a subclass or superclass instance
        // is rejected with IllegalArgumentException.
        if (parentGroup.getClass() != getClass()) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        this.parentGroup = parentGroup;
    }

    public abstract void requestAd();

    /**
     * Defers failure handling to the UI thread, so chain changes and listener calls triggered by a
     * failure happen there.
     */
    protected void postLoadFailed(AdLoader loader) {
        ThreadUtils.runInUIThread(
            () -> handleLoadFailed(loader),
            false
        );
    }

    /**
     * Appends at the tail and then computes the index by walking from the head, so each add costs
     * O(n). For example, the third loader added gets index 2.
     */
    public void addLoader(AdLoader loader) {
        logBuffer.append(StringLookup.decode(""))
            .append(loader.getPositionId())
            .append(StringLookup.decode(""))
            .append(loader.getWeightL())
            .append(StringLookup.decode(""));
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNextLoader(loader);
            loader.setPreLoader(lastLoader);
        }
        lastLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOfLoader(loader));

    }

    /**
     * 是否未存有任何
     */
    protected boolean isEmpty() {
        return firstLoader == null;
    }

    public boolean isTransferred() {
        return isTransferred;
    }



    /**
     * 从缓存池内填充广告
     */
    protected boolean tryFillLoader(AdLoader refLoader) {

        if (worker != null) {
            if (!worker.isLoadingEnabled()) {
                String logMe = logTag +
                    StringLookup.decode("");
                return false;
            }
            // peekLoaderByScene only inspects the entry; the loader is removed from the shared
            // cache only by the later getLoaderByScene calls.
            AdLoader entry = AdLoaderCache.getSharedStore().peekLoaderByScene(
                worker.getPositionTypeId(),
                worker.getStatisticsKeyOrPosition(),
                worker.getVAdPosId());
            if (entry == null) {
                String logMe = logTag +
                    StringLookup.decode("");
                return false;
            }
            if (entry.getTargetWorker() != worker) {
                String logMe = logTag +
                    StringLookup.decode("");
                // With no reference loader, any cached loader becomes the whole chain and the
                // group counts as selected.
                if (refLoader == null) {
                    AdLoader cachedLoader = AdLoaderCache.getSharedStore().getLoaderByScene(
                        worker.getPositionTypeId(),
                        worker.getStatisticsKeyOrPosition(),
                        worker.getVAdPosId()
                    );
                    if (cachedLoader != null) {
                        String logMeO = logTag +
                            StringLookup.decode("");
                        logBuffer
                            .append(StringLookup.decode(""));
                        addFirstLoader(cachedLoader);
                        hasSelected = true;
                        return true;
                    }
                } else if (refLoader.getEcpm() < entry.getEcpm()) {
                    String logMeO = logTag +
                        StringLookup.decode("");

                    AdLoader cachedLoader = AdLoaderCache.getSharedStore().getLoaderByScene(
                        worker.getPositionTypeId(),
                        worker.getStatisticsKeyOrPosition(),
                        worker.getVAdPosId()
                    );
                    if (cachedLoader != null) {
                        logBuffer
                            .append(StringLookup.decode(""));
                        // 原广告移出链表并放回缓存，改用缓存里的广告
                        detachLoader(refLoader);
                        cacheLoader(workerKey, refLoader);
                        if (refLoader.getTargetWorker() != null) {
                            refLoader.getTargetWorker().recordStatistics(refLoader.getSessionId(), refLoader);
                        }
                        logBuffer
                            .append(StringLookup.decode(""));
                        addFirstLoader(cachedLoader);
                        return true;
                    }
                }
            } else {
                String logMeO = logTag +
                    StringLookup.decode("");
                return false;
            }
        }
        return false;
    }

    public AdWorker getWorker() {
        return this.worker;
    }

    /**
     * 尝试开始加载
     */
    protected void tryStartLoading() {
        // validateLoaderChain returns false while any chained loader is not yet marked processed,
        // so loading waits until then.
        if (parentGroup == null && validateLoaderChain()) {
            String logMe = logTag +
                StringLookup.decode("");
            loadAds();
        }
    }

    /**
     * Clears the listener on this group and on every ancestor, so no level of the hierarchy calls
     * back afterwards.
     */
    public void clearListener() {
        this.listener = null;
        if (parentGroup != null) {
            parentGroup.clearListener();
        }
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * <h2>比较两个广告的排序优劣</h2>
     *
     * @param a 去比较的广告
     * @param b 被比较的广告
     * @return <br>
     * 0: 像 a=b, 1: a胜出, -1: b胜出
     */
    protected int compareLoaders(AdLoader a, AdLoader b) {
        // One null side loses to the non-null side; 0 is returned only when both are null.
        if (a == null || b == null) {
            if (a != null && b == null) {
                return 1;
            } else if (a == null && b != null) {
                return -1;
            }
            return 0;
        }

        // Keys are compared in the order ecpm, then priorityS, then weightL. For example, equal
        // ecpm 10 with priority 2 against priority 1 gives 1. When all three keys are equal the
        // result is -1, so two non-null loaders never compare as 0.
        if (a.getEcpm() == b.getEcpm()) {
            if (a.getPriorityS() == b.getPriorityS()) {
                return a.getWeightL() > b.getWeightL() ? 1 : -1;
            } else {
                return a.getPriorityS() > b.getPriorityS() ? 1 : -1;
            }
        }
        return a.getEcpm() > b.getEcpm() ? 1 : -1;
    }

    /**
     * 添加首级广告
     */
    public void addFirstLoader(AdLoader loader) {
        logBuffer.append(StringLookup.decode(""));
        firstLoader = loader;
        lastLoader = firstLoader;
        if (loader.getParentAdLoaderStratifyGroup() == null) {
            logBuffer.append(StringLookup.decode(""));
            detachLoader(loader);
            firstLoader = loader;
            lastLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    public boolean isTopLoader(AdLoader element) {
        // Uses selectLoader(false), the variant that pollTopLoader does not use.
        AdLoader topElement = selectLoader(false);
        if (topElement != null && topElement == element) {
            return true;
        }
        return false;
    }

    public abstract AdLoader selectLoader(boolean b);

    /**
     * 将分工移至链表头部
     */
    public void insertLoaderAtHead(AdLoader refLoader) {
        logBuffer.append(StringLookup.decode(""))
            .append(refLoader.getPositionId())
            .append(StringLookup.decode(""))
            .append(refLoader.getWeightL())
            .append(StringLookup.decode(""));
        if (refLoader == firstLoader) {
            //已为首级节点，常规场景无需处理
            return;
        }
        logBuffer.append(StringLookup.decode(""));
        removeLoader(refLoader, false);
        if (firstLoader != null) {
            firstLoader.setPreLoader(refLoader);
            refLoader.setNextLoader(firstLoader);
            // When the old head has no successor it becomes the tail, so lastLoader stays right
            // after a prepend to a one-loader chain.
            if (firstLoader.getNextLoader() == null) {
                lastLoader = firstLoader;
            }
        } else {
            refLoader.setPreLoader(null);
            refLoader.setNextLoader(null);
            lastLoader = refLoader;
        }
        firstLoader = refLoader;
        refLoader.setParentAdLoaderStratifyGroup(this);
        refLoader.setCurrentIndex(indexOfLoader(refLoader));
    }

    /**
     * Counts by following next links from the head, which costs O(n).
     */
    public int getLoaderCount() {
        int counter = 0;
        AdLoader ad = firstLoader;
        while (true) {
            if (ad != null) {
                counter++;
                ad = ad.getNextLoader();
            } else {
                break;
            }
        }
        return counter;
    }

    public long getStartTime() {
        return startTime;
    }

    public abstract boolean isReady();

    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    /**
     * Delegates the choice to AdLoaderPicker using this group's position id and worker.
     */
    protected AdLoader createLoader(AdLoader entry, boolean isEcpm) {
        return AdLoaderPicker.selectLoader(positionId, worker, entry, isEcpm);
    }

    /**
     * Returns the loader's zero-based position counted from firstLoader, or -1 when the chain is
     * empty or the loader is not in it. For a chain A→B→C, B gives 1.
     */
    protected int indexOfLoader(AdLoader ad) {
        int index = -1;
        if (firstLoader == null) {
            return index;
        }
        AdLoader item = firstLoader;
        index = 0;
        while (true) {
            if (item != null) {
                if (item == ad) {
                    break;
                }
            } else {
                index = -1;
                break;
            }
            item = item.getNextLoader();
            index++;
        }
        return index;
    }

    /**
     * The worker parameter is a key string that hides the field, so this.worker is needed to reach
     * the AdWorker; this group's sessionId is passed along as well.
     */
    protected AdLoader findLoader(String worker, int index) {
        return this.worker.getCachedLoader(worker, sessionId, index);
    }

    public void cacheLoader(String workerKey, AdLoader loader) {
        worker.putCache(workerKey, loader);
    }

    public AdLoader pollTopLoader() {
        return selectLoader(true);
    }

    /**
     * 释放缓存
     */
    protected void releaseWorkerCache(AdLoader loader) {
        // Counts one more request against this group's sessionId on the worker.
        getWorker().addRequestCount(sessionId);
    }

    /**
     * Walks from the head toward dit and returns false if an earlier loader has no result yet or
     * has already succeeded. It stops early at the chain's end or when the next loader's weight
     * exceeds dit's. For A(failed)→B(pending, w2)→C(w2), C gives false because of B, and B gives
     * true. When dit is the head it returns true at once.
     */
    protected boolean canLoadNext(AdLoader dit) {
        AdLoader parent = firstLoader;
        while (parent != dit) {
            if (!parent.mHasLoadResult) {
                return false;
            }
            if (parent.loadSucceed) {
                return false;
            }
            parent = parent.getNextLoader();
            if (parent == null) {
                break;
            }
            if (parent.getWeightL() > dit.getWeightL()) {
                break;
            }
        }
        return true;
    }

    protected abstract void loadAds();

    public abstract void show(Activity activity, int scene);

    public int getPositionType() {
        return positionType;
    }

    protected abstract void notifyLoaderFailed(AdLoader loader);

    public boolean hasSelected() {
        return hasSelected;
    }

    /**
     * Same UI-thread deferral as postLoadFailed, but for the bidding failure path.
     */
    protected void postBidLoadFailed(AdLoader loader) {
        ThreadUtils.runInUIThread(
            () -> handleBidLoadFailed(loader),
            false
        );
    }

    /**
     * True only when every loader has a result and none succeeded; an empty chain also counts as
     * all failed.
     */
    public boolean isAllFailed() {
        AdLoader pick = firstLoader;
        while (pick != null) {
            if (!pick.mHasLoadResult) {
                return false;
            }
            if (pick.loadSucceed) {
                return false;
            }
            pick = pick.getNextLoader();
        }
        return true;
    }

    protected abstract void onLoadFailed(AdLoader element);

    /**
     * Like createLoader, but asks the picker for several best loaders, passing false for its last
     * flag.
     */
    protected AdLoader[] createLoaders(AdLoader entry, boolean isEcpm) {
        return AdLoaderPicker.chooseBestLoaders(positionId, worker, entry, isEcpm, false);
    }

    /**
     * Unlinks the loader and disconnects it.
     */
    public void detachLoader(AdLoader ad) {
        removeLoader(ad, true);
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    /**
     * Only the head reference is dropped, which makes isEmpty true. destroy() is called on the
     * head only when the isBidding parameter, which hides the field, is true.
     */
    public void destroyLoaders(boolean isBidding) {
        AdLoader firstLoader = this.firstLoader;
        if (firstLoader == null) {
            return;
        }
        if (isBidding) {
            firstLoader.destroy();
        }
        this.firstLoader = null;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The loader must be non-null, because its fields are logged before removeLoaderFromChain
     * reaches its null check.
     */
    public void removeLoader(AdLoader ad, boolean isDestroy) {
        logBuffer.append(StringLookup.decode(""))
            .append(ad.getPositionId())
            .append(StringLookup.decode(""))
            .append(ad.getWeightL())
            .append(StringLookup.decode(""));
        removeLoaderFromChain(ad, isDestroy);
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    protected AdLoader pollWorkerLoader(boolean isBidding) {
        return worker.getBestLoader(isBidding);
    }

    /**
     * 验证链表图状态是否异常
     */
    public boolean validateLoaderChain() {
        AdLoader start = firstLoader;
        Set<AdLoader> iteratedSet = new HashSet<>();
        //使用标志位方案; 记录迭代的分工是否已存在 (如是;则有环)
        while (start != null) {
            if (!start.isParentHasProcess()) {
                return false;
            }
            //检测到已存在列表里 (有闭环)
            if (iteratedSet.contains(start)) {
                logBuffer.append(StringLookup.decode(""));
                logLoaderChain(firstLoader, start);
                logBuffer.append(StringLookup.decode(""));
                AdLoader loader = start.getPreLoader();
                if (loader != null) {
                    //断开闭环
                    loader.setNextLoader(null);
                }
                AdStatisticsReporter.reportErrorCode(
                    1,
                    logBuffer.toString()
                );
                break;
            } else {
                iteratedSet.add(start);
                start = start.getNextLoader();
            }
        }
        return true;
    }

    /**
     * Only loaded loaders that have not already been transfer-shown are considered, and they are
     * ranked like compareLoaders. A full tie keeps the earlier loader. It returns null for a null
     * or empty list or when nothing qualifies; for example, ecpm 30 and 30 with priority 1 and 2
     * picks the second.
     */
    protected AdLoader selectBestLoader(List<AdLoader> loaderList) {
        if (loaderList == null || loaderList.size() == 0) {
            return null;
        }
        AdLoader source = null;
        for (AdLoader target : loaderList) {
            if (target.isHasTransferShow()) {
                continue;
            }
            if (target.loadSucceed) {
                if (source == null) {
                    source = target;
                } else if (source.getEcpm() < target.getEcpm()) {
                    source = target;
                } else if (source.getEcpm() == target.getEcpm()) {
                    if (source.getPriorityS() < target.getPriorityS()) {
                        source = target;
                    } else if (source.getPriorityS() == target.getPriorityS()) {
                        if (source.getWeightL() < target.getWeightL()) {
                            source = target;
                        }
                    }
                }
            }
        }

        return source;
    }

    /** The loader that won this group's bidding, shown by {@link #getCurrentLoader()}. */
    private AdLoader winnerLoader;

    /** Records the loader that won the bidding (null when there is none). */
    protected void setParentAdLoaderStratifyGroup(AdLoader winner) {
        this.winnerLoader = winner;
    }

    /** The loader that this group would show: the bidding winner, else its top loaded loader. */
    public AdLoader getCurrentLoader() {
        AdLoader winner = winnerLoader;
        return winner != null ? winner : selectLoader(false);
    }

    /**
     * Looks only at this group's chain, not at a parent or child group.
     */
    public boolean hasLoader(AdLoader loader) {
        return loader != null && indexOfLoader(loader) >= 0;
    }

    /** The tier of this group (its config priority). */
    public int getGroupIndex() {
        return positionType;
    }

    public boolean hasSucceeded() {
        return hasSelected;
    }

    /**
     * With nothing selected, an empty chain also reports failed, because isAllFailed is true when
     * there are no loaders.
     */
    public boolean isFailed() {
        return !hasSelected && isAllFailed();
    }

    /** A group without loaders is passed over. */
    public boolean isSkipped() {
        return isEmpty();
    }

    /**
     * Done when there is nothing to load, a cached loader was selected, or every loader failed.
     */
    public boolean isFinished() {
        return isEmpty() || hasSelected || isAllFailed();
    }
}

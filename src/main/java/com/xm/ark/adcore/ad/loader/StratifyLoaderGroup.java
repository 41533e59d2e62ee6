/*
 * A group holding one current ad loader turns that loader's load outcome into listener callbacks,
 * then on show decides which loader actually displays. create builds the group and adopts the
 * given loader as both head and tail; requestAd posts reloadCurrent to the UI thread, which passes
 * the head through onLoadFailed into handleLoadResult. handleLoadResult sets hasSelected from the
 * loader's loadSucceed flag and posts onAdLoaded or onAdFailed on the UI thread. isReady and show
 * replace a cache-type head that has already transferred its show with a loader pulled from the
 * worker, and show may then swap in a created loader or, with bidding, the first of createLoaders.
 * State shared across calls is hasSelected, firstLoader/lastLoader and the inherited loader chain.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import unnamed.AdStatisticsReporter;

/**
 * Extends the stratify group with single-loader behaviour; the log strings built throughout are
 * assembled from logTag plus looked-up fragments.
 */
public class StratifyLoaderGroup extends AdLoaderStratifyGroup {

    /**
     * logTag is built from groupKey, positionType and worker, which are inherited and read only
     * after the superclass constructor has run.
     */
    public StratifyLoaderGroup(AdLoaderConfig adLoaderConfig) {
        super(adLoaderConfig);
        String defaultMode = StringLookup.lookup("");
        // The mode fragment depends only on worker.isWaterfall(); non-waterfall workers get the
        // default fragment.
        String mode = worker.isWaterfall() ? StringLookup.lookup("") : defaultMode;
        logTag = StringLookup.lookup("") + groupKey + StringLookup.lookup("")
                + adLoaderConfig.getAdId() + StringLookup.lookup("") + positionType + StringLookup.lookup("") + mode
                + StringLookup.lookup("");
    }

    /**
     * An empty group returns with no callback at all, so the listener then hears nothing. Success
     * sets hasSelected, which both show and selectLoader require before doing anything.
     */
    private void handleLoadResult(AdLoader adLoader) {
        if (isEmpty()) {
            return;
        }
        if (adLoader.loadSucceed) {
            hasSelected = true;
            AdLoader topLoader = pollTopLoader();
            // With no top loader the info string is empty rather than null, so the concatenation
            // below never prints "null".
            String topLoaderInfo = topLoader != null
                    ? StringLookup.lookup("") + topLoader.getSceneAdId() + StringLookup.lookup("")
                    + topLoader.getPositionId() + StringLookup.lookup("") + topLoader.getEcpmByProperty()
                    + StringLookup.lookup("") : "";
            String resultMessage = logTag + StringLookup.lookup("") + adLoader.getIndex()
                    + StringLookup.lookup("") + adLoader.getPositionId()
                    + StringLookup.lookup("") + adLoader.getPositionId();
            String topLoaderMessage = logTag + StringLookup.lookup("") + topLoaderInfo;
            // Callbacks are posted to the UI thread, so the listener runs on the main thread
            // whichever thread reported the load result.
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    notifyAdLoaded();
                }
            });
        } else {
            // Clearing hasSelected makes a later show fail with -500 and makes selectLoader return
            // null until another successful result arrives.
            hasSelected = false;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    notifyAdFailed();
                }
            });
        }
    }

    private void notifyAdLoaded() {
        String loadedMessage = logTag + StringLookup.lookup("");
        // With no listener set, the loaded event is dropped silently.
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdFailed() {
        if (listener != null) {
            // The failure callback carries only a looked-up message, not the failing loader.
            listener.onAdFailed(StringLookup.lookup(""));
        }
    }

    /**
     * Like onLoadFailed, this defers to handleLoadResult, which decides by loadSucceed; a loader
     * reported here that did succeed still yields onAdLoaded.
     */
    @Override
    protected void notifyLoaderFailed(AdLoader adLoader) {
        String failedMessage = logTag + StringLookup.lookup("") + adLoader.getIndex() + StringLookup.lookup("") + adLoader.getPositionId() + StringLookup.lookup("");
        handleLoadResult(adLoader);
    }


    /**
     * Starts no new load: it reports firstLoader's current state through onLoadFailed, whose
     * outcome depends on that loader's loadSucceed flag.
     */
    private void reloadCurrent() {
        onLoadFailed(firstLoader);
    }

    @Override
    protected void onLoadFailed(AdLoader adLoader) {
        // A null loader, for example when no current loader was ever set, produces no callback.
        if (adLoader == null) {
            return;
        }

        String failedMessage = logTag + StringLookup.lookup("") + adLoader.getIndex() + StringLookup.lookup("") + adLoader.getPositionId() + StringLookup.lookup("");
        handleLoadResult(adLoader);
    }


    @Override
    public void requestAd() {
        // An empty group ignores the request and notifies nobody.
        if (isEmpty()) {
            return;
        }
        String requestMessage = logTag + StringLookup.lookup("") + firstLoader.getPositionId();

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                reloadCurrent();
            }
        }, false);
    }

    /**
     * Returns false when there is no head. A head that is not cache, VAD-position or
     * high-eCPM-pool, or that has not transferred its show, counts as ready. A transferred head is
     * replaced by a worker loader and the check recurses; with no replacement the group is not
     * ready.
     */
    @Override
    public boolean isReady() {
        AdLoader adLoader = pollTopLoader();
        if (adLoader != null) {
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    // The replacement comes from the high-eCPM pool only when the head itself came
                    // from it. Example: a cache head that transferred its show is swapped for a
                    // fresh non-cache worker loader, and the recursive call returns true.
                    AdLoader subAdLoader = pollWorkerLoader(adLoader.isHighEcpmPoolCache());
                    if (subAdLoader != null) {
                        String replaceMessage = logTag + StringLookup.lookup("") + subAdLoader.getPositionId();
                        logBuffer.append(StringLookup.lookup(""));
                        detachLoader(adLoader);
                        insertLoaderAtHead(subAdLoader);
                        return isReady();
                    }
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Makes the group hold exactly this loader as head and tail.
     */
    private void setCurrentLoader(AdLoader adLoader) {
        firstLoader = adLoader;
        lastLoader = firstLoader;
        // A loader whose parent is missing or is not a StratifyLoaderGroup is detached and
        // re-parented to this group.
        if (adLoader.getParentAdLoaderStratifyGroup() == null || !(adLoader.getParentAdLoaderStratifyGroup() instanceof StratifyLoaderGroup)) {
            logBuffer.append(StringLookup.lookup(""));
            detachLoader(adLoader);
            // Head and tail are reassigned after detachLoader so they point at the loader again
            // whatever the detach changed.
            firstLoader = adLoader;
            lastLoader = firstLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * Nothing is loaded here; loading outcomes arrive through requestAd, reloadCurrent and the
     * failure hooks.
     */
    @Override
    protected void loadAds() {

    }

    @Override
    public void show(Activity activity, int priorityDelayTime) {
        String showMessage = logTag + StringLookup.lookup("");
        // Showing is allowed only after a successful load result; otherwise the final branch
        // reports -500.
        if (hasSelected) {
            AdLoader destinationLoader = pollTopLoader();
            if (destinationLoader == null) {
                // A waterfall worker with a listener gets 506 directly; every other case,
                // including waterfall without a listener, goes through notifyShowFailed with 509.
                if (getWorker() != null && getWorker().isWaterfall()) {
                    if (listener != null) {
                        IAdListener2 listener2 = listener;
                        listener2.onAdShowFailed(new ErrorInfo(506, StringLookup.lookup("")));
                        return;
                    }
                }
                String bidReplaceAdId = logTag + StringLookup.lookup("");
                notifyShowFailed(new ErrorInfo(509, StringLookup.lookup("")));
                return;
            }
            // The chosen loader is claimed by this group before any replacement decision.
            destinationLoader.setParentAdLoaderStratifyGroup(this);
            String selectMessage = logTag + StringLookup.lookup("");
            if (destinationLoader.isCache() || destinationLoader.isVADPosIdRequest() || destinationLoader.isHighEcpmPoolCache()) {
                // A transferred cache-type head is swapped for a worker loader and show recurses;
                // the return after the branch keeps the outer call from showing the stale head.
                if (destinationLoader.isHasTransferShow()) {
                    String transferMessage = logTag + StringLookup.lookup("") + destinationLoader.getPositionId();
                    AdLoader subAdLoader = pollWorkerLoader(destinationLoader.isHighEcpmPoolCache());
                    if (subAdLoader != null) {
                        String replaceMessage = logTag + StringLookup.lookup("") + subAdLoader.getPositionId();
                        logBuffer.append(StringLookup.lookup(""));
                        detachLoader(destinationLoader);
                        insertLoaderAtHead(subAdLoader);
                        show(activity, priorityDelayTime);
                    } else {
                        String noReplaceMessage = logTag + StringLookup.lookup("");
                        // With no replacement, the fail statistic is recorded either way;
                        // waterfall workers with a listener get 506, others get 503.
                        if (getWorker() != null && getWorker().isWaterfall() && listener != null) {
                            destinationLoader.showFailStat(StringLookup.lookup(""));
                            listener.onAdShowFailed(new ErrorInfo(506, StringLookup.lookup("")));
                            return;
                        }
                        destinationLoader.showFailStat(StringLookup.lookup(""));
                        notifyShowFailed(new ErrorInfo(503, StringLookup.lookup("")));
                    }
                    return;
                }
            }

            String positionMessage = logTag + StringLookup.lookup("") + destinationLoader.getPositionId();

            // The impression-limit result steers createLoader or createLoaders below.
            boolean hasLimit = AdImpressionLimiter.hasImpressionLimit(destinationLoader);

            AdLoader destinationResultLoader = destinationLoader;
            if (!isBidEnabled) {
                // A created loader replaces the head. The original, unless it was already a cache
                // loader, is cached under workerKey and registered with the worker so it stays
                // available.
                if ((destinationResultLoader = createLoader(destinationLoader, hasLimit)) != null) {
                    logBuffer.append(StringLookup.lookup(""));
                    detachLoader(destinationLoader);
                    insertLoaderAtHead(destinationResultLoader);
                    if (!destinationLoader.isCache()) {
                        cacheLoader(workerKey, destinationLoader);
                        getWorker().registerCache(workerKey);
                    }
                    String ecpmMessage = logTag + StringLookup.lookup("")
                            + destinationResultLoader.getEcpm()
                            + StringLookup.lookup("")
                            + destinationLoader.getEcpm()
                            + StringLookup.lookup("");
                } else {

                    // With no replacement and the original in cooldown, a cache original has its
                    // quote count decremented, the placement is reported with 1, and hasSelected
                    // is cleared so repeated show calls fail until a new load succeeds.
                    if (AdImpressionLimiter.isInCooldown(destinationLoader)) {
                        String cover = StringLookup.lookup("");
                        String cooldownMessage = logTag + StringLookup.lookup("");
                        if (destinationLoader.isCache()) {
                            String cacheMessage = logTag + StringLookup.lookup("");
                            destinationLoader.subCacheQuoteCount();
                        }
                        AdStatisticsReporter.reportAdRequestPlacement(destinationLoader.getStatisticsAdBean(),1);
                        hasSelected = false;
                        if (listener != null) {
                            IAdListener2 listener2 = listener;
                            listener2.onAdShowFailed(new ErrorInfo(-500, StringLookup.lookup("")));
                        }
                        return;
                    }
                    // Outside cooldown the original loader is shown unchanged.
                    destinationResultLoader = destinationLoader;

                    String fallbackMessage = logTag + StringLookup.lookup("");
                }
            } else {
                /**
                 * 开启了竞价
                 */
                AdLoader[] createLoaders = createLoaders(destinationLoader, hasLimit);
                // Element 0 is the loader to show; element 1 is used only as the third argument of
                // reportBiddingWin.
                AdLoader destinationLoader1 = createLoaders[0];
                AdLoader destinationLoader2 = createLoaders[1];
                if (destinationLoader1 != null) {
                    // Here a cache original loses one quote count whenever a winner replaces it,
                    // not only in cooldown.
                    if (destinationLoader.isCache()) {
                        destinationLoader.subCacheQuoteCount();
                    }
                    logBuffer.append(StringLookup.lookup(""));
                    detachLoader(destinationLoader);
                    insertLoaderAtHead(destinationLoader1);
                    if (!destinationLoader.isCache()) {
                        cacheLoader(workerKey, destinationLoader);
                        getWorker().registerCache(workerKey);
                    }
                    // Cooldown is reported even though a replacement was found, but the show
                    // continues.
                    if (AdImpressionLimiter.isInCooldown(destinationLoader)) {
                        AdStatisticsReporter.reportAdRequestPlacement(destinationLoader.getStatisticsAdBean(),1);
                    }
                    String ecpmMessage = logTag + StringLookup.lookup("")
                            + destinationLoader1.getEcpm()
                            + StringLookup.lookup("")
                            + destinationLoader.getEcpm()
                            + StringLookup.lookup("");
                } else {
                    if (AdImpressionLimiter.isInCooldown(destinationLoader)) {
                        String cover = StringLookup.lookup("");
                        String cooldownMessage = logTag + StringLookup.lookup("");
                        if (destinationLoader.isCache()) {
                            String cacheMessage = logTag + StringLookup.lookup("");
                            destinationLoader.subCacheQuoteCount();
                        }
                        AdStatisticsReporter.reportAdRequestPlacement(destinationLoader.getStatisticsAdBean(),1);
                        hasSelected = false;
                        if (listener != null) {
                            IAdListener2 listener2 = listener;
                            listener2.onAdShowFailed(new ErrorInfo(-500, StringLookup.lookup("")));
                        }
                        return;
                    }
                    // Falling back to the original means reportBiddingWin receives the same loader
                    // as both its first and second arguments.
                    destinationLoader1 = destinationLoader;
                    String fallbackMessage = logTag + StringLookup.lookup("");
                }

                AdBiddingReporter.reportBiddingWin(destinationLoader1, destinationLoader, destinationLoader2);

                destinationResultLoader = destinationLoader1;
            }

            // The displayed loader is a new entity built from the resolved loader with this
            // group's context, worker, params, session and listener, and it is parented to this
            // group like the loader before it.
            AdLoader adLoader = destinationResultLoader.toEntity(context, getWorker(), workerParams, sessionId, listener);
            adLoader.setParentAdLoaderStratifyGroup(this);
            adLoader.show(activity, priorityDelayTime);
        } else {
            String notSelectedMessage = logTag + StringLookup.lookup("");
            notifyShowFailed(new ErrorInfo(-500, StringLookup.lookup("")));
        }
    }

    @Override
    public AdLoader selectLoader(boolean needCreateLoader) {
        // Nothing is returned before a successful load result.
        if (hasSelected) {
            if (firstLoader != null) {
                // With a head present, the result is whatever that head reports as its succeeded
                // loader.
                return firstLoader.getSucceedLoader();
            } else if (needCreateLoader) {
                // Only when asked to create, a non-high-eCPM worker loader is put at the head and
                // the top loader returned.
                AdLoader workerLoader = pollWorkerLoader(false);
                if (workerLoader != null) {
                    String workerMessage = logTag + StringLookup.lookup("")
                            + workerLoader.getPositionId();
                    insertLoaderAtHead(workerLoader);
                    return pollTopLoader();
                }
            }
        }
        return null;
    }

    /**
     * setCurrentLoader runs here so that requestAd and reloadCurrent find a firstLoader to report.
     */
    public static StratifyLoaderGroup create(AdLoaderConfig adLoaderConfig, AdLoader loader) {
        StratifyLoaderGroup stratifyLoaderGroup = new StratifyLoaderGroup(adLoaderConfig);
        stratifyLoaderGroup.setCurrentLoader(loader);
        return stratifyLoaderGroup;
    }

}

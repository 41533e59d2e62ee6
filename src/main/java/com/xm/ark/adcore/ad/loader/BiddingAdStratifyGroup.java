package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.AdStatisticsReporter;

/**
 * Subclasses supply notifyBiddingWin; the Observer side receives strategy and price events whose
 * argument is a WaterfallAdGroup.AdEvent.
 */
public abstract class BiddingAdStratifyGroup extends AdLoaderStratifyGroup implements Observer {
    /**
     * Waterfall strategy started alongside this group by requestAd; before the parent result
     * arrives, refreshBiddingResult compares against the prices in its cursor.
     */
    protected WaterfallAdGroup biddingGroup;
    /**
     * Parent strategy received through update; a null value after setParentStrategy means the
     * parent produced nothing, which checkBiddingDispatch reads as the parent being absent.
     */
    protected WaterfallAdGroup parentStrategy;
    /**
     * Set when an S2S material wait times out; refreshBiddingResult then skips its
     * validateLoaderChain gate, and a later result for currentLoader is no longer delivered
     * directly.
     */
    protected boolean isDelayedRequest;
    /**
     * True once the parent's outcome is known, either from setParentStrategy or because requestAd
     * found no bidding group.
     */
    protected boolean isParentReady;
    /**
     * True when the parent has no loader to offer; then no comparison with highestLoader is made
     * and this chain's best wins alone.
     */
    protected boolean isParentEmpty;
    /**
     * Set by startAdRound when the start delay expires; from then on handleLoaderResult caches
     * late successes and neither handler feeds new results into selection.
     */
    protected boolean isStarted;
    /**
     * Top loader of the parent strategy; it is compared with this chain's best price and moved to
     * this chain's head when it wins.
     */
    protected AdLoader highestLoader;
    /**
     * True once a result has been handed to the listener or an S2S material wait is running; both
     * selection methods return early while it is set.
     */
    protected boolean isLoading;
    /**
     * S2S winner whose material is still pending, set by either selection path;
     * handleBiddingLoaderResult recognises its result and either delivers the round or dispatches
     * it.
     */
    private AdLoader currentLoader;
    /**
     * S2S loader that lost to the parent but still reached the worker's bid limit in a preloaded
     * load; its later success is only cached for the worker.
     */
    private AdLoader pendingS2sLoader;
    /**
     * Set by dispatchAdLoader; refreshBiddingResult then stops picking from this chain, so the
     * next pass falls back to the parent, and loadAds reads it to let an S2S winner's round
     * finish.
     */
    private boolean waitingForLoad;
    /**
     * Set when the loader put at the head is an S2S bidding loader, so the round waits for its
     * material before it counts as finished.
     */
    private boolean isBiddingWinner;
    /**
     * Makes notifyEcpmLossIfNeeded send its loss notices at most once; no shown code resets it.
     */
    private boolean isBiddingLossDone = false;
    private boolean hasCachedResult;

    /**
     * Posts startAdRound and the S2S material timeouts; removeCallbacksAndMessages(null) on it
     * cancels all of them together, including a pending startAdRound.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delivers the per-loader timeout sent by sendLoaderTimeoutMessage; message code 1 carries the
     * S2S loader as obj.
     */
    protected final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            if (message.what == 1) {
                AdLoader loader = (AdLoader) message.obj;
                // Marks the loader's material wait as run out: isAllBiddingFinished then counts it
                // as finished, and handleLoaderResult sends a later success straight to the worker
                // cache.
                loaderBiddingStates.put(loader, Boolean.TRUE);
                String tag = groupKey;
                String log = logTag + StringLookup.lookup("") + loader.getSource().getSourceType()
                        + StringLookup.lookup("") + loader.getPositionId() + StringLookup.lookup("");
                boolean running = isRunning;
            }
        }
    };
    /**
     * Per S2S loader: FALSE while its material wait runs, TRUE once the wait has timed out; the
     * entry is removed when the loader's final result is handled.
     */
    private final Map<AdLoader, Boolean> loaderBiddingStates = new HashMap<>();
    /**
     * Price from the latest price event; -1 means none has arrived, and selectAndShowLoader only
     * uses the value when it is 0 or above.
     */
    private double biddingPriceFloor = -1;
    /**
     * Lets handleLoaderResult schedule at most one early selection before every loader has
     * finished.
     */
    private boolean isRetryScheduled = false;

    public BiddingAdStratifyGroup(AdLoaderConfig adLoaderConfig) {
        super(adLoaderConfig);
    }

    /**
     * Selection for the path where isBidEnabled is false, run on the UI thread through
     * refreshBiddingAsync. It can run several times per round, and each pass either returns to
     * wait, delivers a winner, or starts an S2S material wait.
     */
    private void refreshBiddingResult() {
        String log;
        // After a result was delivered only one task remains: if the head is not the parent's top
        // loader, that loader is handed back to its own group's cache under workerKey and its
        // worker is told.
        if (isLoading) {
            if (highestLoader != null) {
                AdLoader currentBest = pollTopLoader();
                if (currentBest != null && currentBest == highestLoader) {
                    return;
                }
                if (highestLoader.getParentAdLoaderStratifyGroup() != null) {
                    highestLoader.getParentAdLoaderStratifyGroup().cacheLoader(workerKey, highestLoader);
                    if (highestLoader.getTargetWorker() != null) {
                        highestLoader.getTargetWorker().registerCache(workerKey);
                    }
                }
            }
            return;
        }
        // Before the start delay expires, selection needs validateLoaderChain() to be true; once
        // started, or after a material timeout, it proceeds anyway.
        if (!isStarted && !isDelayedRequest) {
            boolean ready = validateLoaderChain();
            if (!ready) {
                log = logTag + StringLookup.lookup("");
                return;
            }
        }
        log = logTag + StringLookup.lookup("");
        AdLoader bestReady = null;
        // After dispatchAdLoader removed a winner, waitingForLoad stops a new pick from this
        // chain, so bestReady stays null and the parent or empty-result branch runs.
        if (!waitingForLoad) {
            bestReady = findBestLoadedLoader();
        }
        if (bestReady != null) {
            log = logTag + StringLookup.lookup("") + bestReady.getPositionId() +
                    StringLookup.lookup("") + bestReady.getEcpmByProperty();
        } else {
            log = logTag + StringLookup.lookup("");
        }
        WaterfallAdGroup.LoaderCursor cursor;
        boolean useBidding = false;
        AdLoader cacheEcpm = null;
        // Without the parent's result, this chain may only win early by beating the bidding
        // group's cursor: bestLoaded is its best finished loader and current the loader still to
        // come.
        if (!isParentReady) {
            log = logTag + StringLookup.lookup("");
            if (bestReady != null && this.biddingGroup != null) {
                cursor = this.biddingGroup.getCursor();
                AdLoader bestFinishedLoader = cursor.bestLoaded;
                AdLoader remainingLoader = cursor.current;
                double diff = bestReady.getEcpm();
                if (bestFinishedLoader != null) {
                    double bestEcpm = bestFinishedLoader.getEcpm();
                    log = logTag + StringLookup.lookup("")
                            + bestFinishedLoader.getPositionId() + StringLookup.lookup("") + bestEcpm;
                    // Example: bestReady at 12 against bestLoaded at 10 wins at once, with
                    // bestLoaded kept as the reference price.
                    if(diff >= bestEcpm) {
                        log = logTag + StringLookup.lookup("");
                        useBidding = true;
                    } else {
                        // A failed bestLoaded does not block: with nothing remaining it is
                        // dropped, otherwise bestReady must match the remaining loader, e.g. 8
                        // against a remaining 6 wins with the remaining loader as reference.
                        if(!bestFinishedLoader.loadSucceed) {
                            if(remainingLoader == null) {
                                log = logTag + StringLookup.lookup("");
                                useBidding = true;
                                bestFinishedLoader = null;
                            }else {
                                double remainingEcpm = remainingLoader.getEcpm();
                                log = logTag + StringLookup.lookup("")
                                        + remainingLoader.getPositionId() + StringLookup.lookup("") + remainingEcpm;
                                if(diff >= remainingEcpm){
                                    log = logTag + StringLookup.lookup("");
                                    useBidding = true;
                                    bestFinishedLoader = remainingLoader;
                                }
                            }
                        }
                    }
                    // cacheEcpm is the loader whose price is later passed to biddingECPMWin in the
                    // useBidding branch.
                    cacheEcpm = bestFinishedLoader;
                } else if (remainingLoader != null) {
                    double remainEcpm = remainingLoader.getEcpm();
                    log = logTag + StringLookup.lookup("")
                            + remainingLoader.getPositionId() + StringLookup.lookup("") + remainEcpm;
                    if(diff >= remainEcpm) {
                        log = logTag + StringLookup.lookup("");
                        cacheEcpm = remainingLoader;
                        useBidding = true;
                    }
                }
            }
            // Not ahead of the waterfall yet: return and wait for the parent strategy or another
            // loader result to start a new pass.
            if (!useBidding) {
                return;
            }
        }
        if (bestReady != null) {
            log = logTag + StringLookup.lookup("");
            // shouldPoll ends up false only for a preloaded load whose best price is below the
            // worker's bid limit, which the next block handles.
            boolean shouldPoll = !this.worker.isPreloadedLoad();
            boolean hasBid = this.worker.isPreloadedLoad();
            Double bidFloor = this.worker.getBidLimitEcpm();
            if (hasBid) {
                // Below the bid limit: every bidding loader from bestReady onward along its next
                // links gets a loss notice, S2S ones always and others only if they loaded, then
                // destroyLoaders(false) runs and the parent's top loader takes the head.
                if (bidFloor != null && bestReady.getEcpmByProperty() < bidFloor) {
                    log = logTag + StringLookup.lookup("") + bestReady.positionId
                            + StringLookup.lookup("") + this.worker.getBidLimitEcpm() + StringLookup.lookup("");
                    AdLoader member = bestReady;
                    while (member != null) {
                        if (member.isBiddingMode()) {
                            if (member.isBiddingModeS2s()) {
                                member.biddingECPMLoss(bestReady);
                            } else if (member.mHasLoadResult && member.loadSucceed) {
                                member.biddingECPMLoss(bestReady);
                            }
                        }
                        member = member.getNextLoader();
                    }
                    destroyLoaders(false);
                    hasSelected = true;
                    isBiddingWinner = false;
                    if (this.highestLoader != null) {
                        AdLoaderStratifyGroup group = this.highestLoader.getParentAdLoaderStratifyGroup();
                        if (group != null) {
                            logBuffer.append(StringLookup.lookup(""));
                            group.removeLoader(this.highestLoader, false);
                        }
                        insertLoaderAtHead(this.highestLoader);
                    }
                } else {
                    log = logTag + StringLookup.lookup("") +
                            this.worker.getBidLimitEcpm();
                    shouldPoll = true;
                }
            }
            if (shouldPoll) {
                // Reached only with the parent ready and holding highestLoader, because a parent
                // that is not ready returned above unless useBidding was set.
                if (!useBidding && (!isParentReady || !isParentEmpty)) {
                    log = logTag + StringLookup.lookup("")
                            + bestReady.getEcpmByProperty() + StringLookup.lookup("") + this.highestLoader.getEcpmByProperty();
                    // Ties go to this chain. The reference price is the best other loader if it
                    // beats highestLoader, else highestLoader: bestReady 9, highestLoader 7 and
                    // another at 8 reports a win against 8.
                    if (bestReady.getEcpmByProperty() >= this.highestLoader.getEcpmByProperty()) {
                        log = logTag + StringLookup.lookup("");
                        AdLoader otherLoader = findHighestOtherLoader(bestReady);
                        if (otherLoader != null && otherLoader.getEcpmByProperty() > this.highestLoader.getEcpmByProperty()) {
                            bestReady.biddingECPMWin(otherLoader);
                        } else {
                            bestReady.biddingECPMWin(this.highestLoader);
                        }
                        if (bestReady.isBiddingMode() && bestReady.isBiddingModeS2s()) {
                            isBiddingWinner = true;
                        }
                        insertLoaderAtHead(bestReady);
                    } else {
                        log = logTag + StringLookup.lookup("");
                        // The parent's loader wins this comparison.
                        hasSelected = true;
                        // Even when losing to the parent, a preloaded load keeps bestReady if it
                        // reaches the bid limit: it leaves the chain and is told it won with no
                        // reference loader.
                        if (this.worker.isPreloadedLoad() && this.worker.getBidLimitEcpm() != null && bestReady.getEcpm() >= this.worker.getBidLimitEcpm()) {
                            log = logTag + StringLookup.lookup("") +
                                    this.worker.getBidLimitEcpm();
                            logBuffer.append(StringLookup.lookup(""));
                            removeLoader(bestReady, false);
                            bestReady.biddingECPMWin(null);
                            // An S2S loader still lacking material becomes pendingS2sLoader with a
                            // startTime timeout and its countdown; a loaded non-S2S loader goes
                            // straight into the worker cache.
                            if (bestReady.isBiddingModeS2s()) {
                                if (!bestReady.loadSucceed) {
                                    this.isLoading = true;
                                    this.pendingS2sLoader = bestReady;
                                    AdLoader timeoutLoader = bestReady;
                                    mainHandler.postDelayed(() -> onDelayedLoaderTimeout(timeoutLoader), startTime);
                                    ((S2sBiddingAdLoader) bestReady).startBiddingCountdown();
                                }
                            } else if (bestReady.loadSucceed) {
                                log = logTag + StringLookup.lookup("");
                                cacheLoader(workerKey, bestReady);
                                releaseWorkerCache(bestReady);
                            }
                        }
                        if (this.highestLoader != null) {
                            AdLoaderStratifyGroup group = this.highestLoader.getParentAdLoaderStratifyGroup();
                            if (group != null) {
                                logBuffer.append(StringLookup.lookup(""));
                                group.removeLoader(this.highestLoader, false);
                            }
                        }
                        insertLoaderAtHead(this.highestLoader);
                    }
                } else {
                    if (useBidding) {
                        log = logTag + StringLookup.lookup("");
                    }
                    if (isParentReady && isParentEmpty) {
                        log = logTag + StringLookup.lookup("");
                    }
                    AdLoader otherLoader = findHighestOtherLoader(bestReady);
                    // Reference is otherLoader whenever cacheEcpm is missing, has no load result,
                    // or is matched or beaten by otherLoader: cacheEcpm 10 with other 10 gives
                    // other, cacheEcpm 10 with other 8 gives cacheEcpm.
                    bestReady.biddingECPMWin(cacheEcpm == null || !cacheEcpm.mHasLoadResult
                            || otherLoader != null && !(cacheEcpm.getEcpmByProperty() > otherLoader.getEcpmByProperty())
                            ? otherLoader : cacheEcpm);
                    if (bestReady.isBiddingMode() && bestReady.isBiddingModeS2s()) {
                        isBiddingWinner = true;
                    }
                    insertLoaderAtHead(bestReady);
                }
            }
        } else {
            // Nothing usable in this chain. With an empty parent the round ends here with a loaded
            // or failed callback, depending on whether any top loader remains.
            log = logTag + StringLookup.lookup("");
            if (this.isParentEmpty) {
                loadAds();
                setParentAdLoaderStratifyGroup(null);
                if (pollTopLoader() != null) {
                    hasCachedResult = true;
                    log = logTag + StringLookup.lookup("");
                    ThreadUtils.runInUIThread(this::onAdLoadedWithStats);
                } else {
                    log = logTag + StringLookup.lookup("") + this.logBuffer;
                    log = logTag + StringLookup.lookup("");
                    ThreadUtils.runInUIThread(this::onLoadFailedUi);
                }
                this.isLoading = true;
                if (this.worker != null) {
                    this.worker.registerCache(this.workerKey);
                }
                return;
            }
            // The parent has a loader, so it becomes this chain's head and the selection counts as
            // made.
            log = logTag + StringLookup.lookup("") + this.logBuffer;
            hasSelected = true;
            if (this.highestLoader != null) {
                AdLoaderStratifyGroup group = this.highestLoader.getParentAdLoaderStratifyGroup();
                if (group != null) {
                    logBuffer.append(StringLookup.lookup(""));
                    group.removeLoader(this.highestLoader, false);
                }
            }
            insertLoaderAtHead(this.highestLoader);
        }
        // Sends loss notices once; it needs hasSelected, since getBestSucceedLoader returns null
        // before that.
        notifyEcpmLossIfNeeded();
        // An S2S winner without material pauses the round: it becomes currentLoader, a startTime
        // timeout is posted, and the listener is only called when handleBiddingLoaderResult sees
        // the material or the timeout dispatches it.
        if (isBiddingWinner) {
            log = logTag + StringLookup.lookup("");
            AdLoader loser = getBestSucceedLoader();
            if (loser == null && !hasSelected) {
                log = logTag + StringLookup.lookup("");
            }
            if (loser instanceof S2sBiddingAdLoader) {
                if (loser.isBiddingMode() && loser.isBiddingModeS2s()) {
                    if (!loser.loadSucceed) {
                        log = logTag + StringLookup.lookup("");
                        this.currentLoader = loser;
                        this.isLoading = true;
                        mainHandler.postDelayed(this::onDelayedS2sTimeout, startTime);
                        ((S2sBiddingAdLoader) this.currentLoader).startBiddingCountdown();
                        this.currentLoader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
                        return;
                    }
                }
            }
        }
        // Final delivery: win notice for a bidding or multilevel winner against highestLoader,
        // loadAds to record the finish, the parent link set, then the listener on the UI thread;
        // isLoading blocks further selection.
        AdLoader newTopLoader = pollTopLoader();
        if (newTopLoader != null && (newTopLoader.isBiddingMode() || newTopLoader.isMultilevelMode())) {
            notifyBiddingWin(newTopLoader, highestLoader);
        }
        loadAds();
        String winnerInfo = newTopLoader != null
                ? (StringLookup.lookup("") + newTopLoader.getSceneAdId() +
                StringLookup.lookup("") + newTopLoader.getPositionId() + StringLookup.lookup("")
                + newTopLoader.getEcpmByProperty() + StringLookup.lookup("")) : "";
        log = logTag + StringLookup.lookup("") + winnerInfo;
        log = logTag + StringLookup.lookup("");
        setParentAdLoaderStratifyGroup(newTopLoader);
        newTopLoader = pollTopLoader();
        winnerInfo = newTopLoader != null
                ? (StringLookup.lookup("") + newTopLoader.getSceneAdId() +
                StringLookup.lookup("") + newTopLoader.getPositionId() + StringLookup.lookup("")
                + newTopLoader.getEcpmByProperty() + StringLookup.lookup("")) : "";
        log = logTag + StringLookup.lookup("") + winnerInfo;
        ThreadUtils.runInUIThread(this::onAdLoadedUi);
        this.isLoading = true;
        if (this.worker != null) {
            this.worker.registerCache(this.workerKey);
        }
    }

    /**
     * True only when every loader has a failed load result and no S2S bidding loader holds a
     * price; an empty chain gives true, and any loader still without a result gives false.
     */
    private boolean allLoadersFailed() {
        AdLoader loader = this.firstLoader;
        while (loader != null) {
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                if (loader.isBiddingStatusS2sGetPriceSuccess()) {
                    return false;
                }
            }
            if (loader.mHasLoadResult) {
                if (loader.loadSucceed) {
                    return false;
                }

            } else {
                return false;
            }
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * Highest-priced loader other than excluding, used as the reference price in win notices. S2S
     * bidding loaders count as soon as they have a price, others only after a successful load;
     * only a strictly higher price replaces best, so ties keep the earlier loader.
     */
    private AdLoader findHighestOtherLoader(AdLoader excluding) {
        if (this.firstLoader == null) {
            return null;
        }
        AdLoader best = null;
        for (AdLoader chain = this.firstLoader; chain != null; chain = chain.getNextLoader()) {
            if (chain == excluding) {
                continue;
            }
            if (chain.isBiddingMode() && chain.isBiddingModeS2s()) {
                if (best == null && chain.curADSourceEcpmPrice != null) {
                    best = chain;
                }
                if (chain.curADSourceEcpmPrice != null && chain.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    best = chain;
                }
            }
            if(!chain.mHasLoadResult || !chain.loadSucceed) {
                continue;
            }
            // loaders without a price are never picked
            if (chain.curADSourceEcpmPrice == null) {
                continue;
            }
            if (best != null && !(chain.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                continue;
            }
            best = chain;
        }
        return best;
    }

    /**
     * Copies the strategy's own log into this group's logBuffer between two separators; a null
     * strategy or log adds nothing.
     */
    private void appendStrategyLog(WaterfallAdGroup strategy) {
        StringBuffer content = strategy != null ? strategy.getLog() : null;
        if(content != null) {
            logBuffer.append(StringLookup.lookup(""));
            logBuffer.append(content);
            logBuffer.append(StringLookup.lookup(""));
        }
    }

    /**
     * Final delivery for the isBidEnabled path: the head gets its win notice against
     * highestLoader, loadAds records the finish, the parent link is set, and the listener is
     * called on the UI thread.
     */
    private void reportBiddingResult() {
        String log;
        AdLoader newTopLoader = pollTopLoader();
        if (newTopLoader != null && (newTopLoader.isBiddingMode() || newTopLoader.isMultilevelMode())) {
            notifyBiddingWin(newTopLoader, highestLoader);
        }
        String winnerInfo = newTopLoader != null
                ? (StringLookup.lookup("") + newTopLoader.getSceneAdId() +
                StringLookup.lookup("") + newTopLoader.getPositionId() + StringLookup.lookup("")
                + newTopLoader.getEcpmByProperty() + StringLookup.lookup(""))
                : "";
        log = logTag + StringLookup.lookup("") + winnerInfo;
        log = logTag + StringLookup.lookup("");
        loadAds();
        setParentAdLoaderStratifyGroup(newTopLoader);
        newTopLoader = pollTopLoader();
        winnerInfo = newTopLoader != null
                ? StringLookup.lookup("") + newTopLoader.getSceneAdId() +StringLookup.lookup("") + newTopLoader.getPositionId() + StringLookup.lookup("")
                + newTopLoader.getEcpmByProperty() + StringLookup.lookup("")
                : "";
        log = logTag + StringLookup.lookup("") + winnerInfo;
        ThreadUtils.runInUIThread(this::notifyAdLoadedWithStats);
        // From here on selectAndShowLoader only refreshes the worker's cache registration.
        isLoading = true;
        if (worker != null) {
            worker.registerCache(workerKey);
        }
        log = logTag + StringLookup.lookup("");
    }

    /**
     * Failure callback of selectAndShowLoader when neither this chain nor the parent has a loader;
     * the worker log is written before the listener is told.
     */
    private void notifyAdFailed() {
        if (worker != null) {
            worker.appendLog(StringLookup.lookup(""));
        }
        String log = logTag + StringLookup.lookup("");
        if (listener != null) {
            listener.onAdFailed(StringLookup.lookup(""));
        }
    }

    /**
     * Handles a strategy event: stores the parent, marks it ready and takes its top loader as
     * highestLoader, so a null strategy or one without a top loader counts as empty. Selection
     * reruns only when validateLoaderChain() allows it; otherwise a later loader result triggers
     * it.
     */
    private void setParentStrategy(WaterfallAdGroup adGroup) {
        parentStrategy = adGroup;
        isParentReady = true;
        if (adGroup == null) {
            isParentEmpty = true;
        } else {
            highestLoader = adGroup.pollTopLoader();
            isParentEmpty = highestLoader == null;
        }
        if (validateLoaderChain()) {
            if (isBidEnabled) {
                selectAndShowAsync();
            } else {
                refreshBiddingAsync();
            }
        } else {
            String log = logTag + StringLookup.lookup("");
        }
    }

    /**
     * True when each loader has a load result and none succeeded; unlike allLoadersFailed it
     * ignores S2S price status. The walk stops after 25 loaders and then also returns true, and an
     * empty chain gives true.
     */
    private boolean isChainExhausted() {
        int safety = 25;
        for(AdLoader chain = this.firstLoader; chain != null && safety > 0; chain = chain.getNextLoader()) {
            if(!chain.mHasLoadResult) {
                return false;
            }
            if(chain.loadSucceed) {
                return false;
            }
            safety--;
        }
        if (safety == 0 && LogUtils.isLogEnable()) {
            String log = logTag + StringLookup.lookup("");
            new Throwable();
        }
        return true;
    }

    /**
     * Material wait for currentLoader ran out: the loader is dropped and selection reruns, now
     * past the validateLoaderChain gate and with waitingForLoad set.
     */
    private void onDelayedS2sTimeout() {
        isDelayedRequest = true;
        String log = logTag + StringLookup.lookup("");
        dispatchAdLoader(currentLoader);
    }

    /**
     * Highest-priced loader accepted by isLoaderSucceed, so an S2S loader with a price and no
     * callback qualifies before its material loads; loaders without a price are skipped and ties
     * keep the earlier one.
     */
    private AdLoader findBestLoadedLoader() {
        if (this.firstLoader == null) {
            return null;
        }
        AdLoader best = null;
        for (AdLoader chain = this.firstLoader; chain != null; chain = chain.getNextLoader()) {
            if (!isLoaderSucceed(chain)) {
                continue;
            }
            if (chain.curADSourceEcpmPrice == null) {
                continue;
            }
            if (best != null && !(chain.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                continue;
            }
            best = chain;
        }
        return best;
    }

    /**
     * Timeout for pendingS2sLoader, with the same effect as onDelayedS2sTimeout for the given
     * loader.
     */
    private void onDelayedLoaderTimeout(AdLoader adLoader) {
        isDelayedRequest = true;
        String log = logTag + StringLookup.lookup("");
        dispatchAdLoader(adLoader);
    }

    /**
     * Records the request as finished with the worker once the round is over (started, or every
     * loader finished) and the parent side allows it: no bidding group, a parent known to be
     * absent, or a parent whose chain validates or is still bidding.
     */
    private void checkBiddingDispatch() {
        String log = logTag + StringLookup.lookup("");
        boolean hasFinished = isStarted || isAllBiddingFinished();
        boolean noBiddingGroup = biddingGroup == null;
        boolean parentMissing = isParentReady && parentStrategy == null;
        boolean parentDone = parentStrategy != null && (parentStrategy.validateLoaderChain() || parentStrategy.isBidding);
        boolean shouldLoad = noBiddingGroup || parentMissing || parentDone;
        log = logTag + StringLookup.lookup("") + hasFinished + StringLookup.lookup("") + shouldLoad;
        if(hasFinished && shouldLoad) {
            getWorker().recordRequestFinish(this.sessionId);
            log = logTag + StringLookup.lookup("");
        }
    }

    /**
     * Tells every other bidding loader that it lost to the chosen one, S2S ones always and others
     * only if they loaded, then calls destroyLoaders(false).
     */
    private void notifyEcpmLossIfNeeded() {
        if (isBiddingLossDone) {
            return;
        }
        String log = logTag + StringLookup.lookup("");
        if (this.firstLoader == null) {
            return;
        }
        AdLoader succeeded = getBestSucceedLoader();
        if (succeeded == null) {
            return;
        }
        for (AdLoader chain = this.firstLoader; chain != null; chain = chain.getNextLoader()) {
            if (chain != succeeded && chain.isBiddingMode()) {
                if (chain.isBiddingModeS2s()) {
                    chain.biddingECPMLoss(succeeded);
                } else if (chain.mHasLoadResult && chain.loadSucceed) {
                    chain.biddingECPMLoss(succeeded);
                }
            }
        }
        destroyLoaders(false);
        // The winner is put back after destroyLoaders so it stays the head for pollTopLoader.
        insertLoaderAtHead(succeeded);
        log = logTag + StringLookup.lookup("");
        isBiddingLossDone = true;
    }

    /**
     * 触发广告加载成功回调（UI线程）
     */
    private void onAdLoadedUi() {
        // Logs the winner's source type, priority, weight, targeting and position to the worker
        // before the listener is told; each step is skipped when the worker, winner or listener is
        // missing.
        AdLoader topLoader = pollTopLoader();
        if (worker != null && topLoader != null) {
            worker.appendLog(StringLookup.lookup("") + topLoader.getSource().getSourceType());
            worker.appendLog(StringLookup.lookup("") + topLoader.getPriorityS());
            worker.appendLog(StringLookup.lookup("") + topLoader.getWeightL());
            worker.appendLog(StringLookup.lookup("") + worker.isTargeted());
            worker.appendLog(StringLookup.lookup("") + topLoader.getPositionId());
        }
        String log = logTag + StringLookup.lookup("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * 触发广告加载失败回调（UI线程）
     */
    private void onLoadFailedUi() {
        // Failure path of refreshBiddingResult, used when nothing loaded here and the parent is
        // empty.
        if (worker != null) {
            worker.appendLog(StringLookup.lookup(""));
        }
        String log = logTag + StringLookup.lookup("");
        if (listener != null) {
            listener.onAdFailed(StringLookup.lookup(""));
        }
    }

    /**
     * 触发广告加载成功回调（UI线程）
     */
    private void onAdLoadedWithStats() {
        // Success path of refreshBiddingResult when the parent is empty and a top loader remains;
        // unlike onAdLoadedUi it writes no worker log lines.
        String log = logTag + StringLookup.lookup("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdLoadedWithStats() {
        // Same steps as onAdLoadedUi; reportBiddingResult posts it in the isBidEnabled path.
        AdLoader topLoader = pollTopLoader();
        if (worker != null && topLoader != null) {
            worker.appendLog(StringLookup.lookup("") + topLoader.getSource().getSourceType());
            worker.appendLog(StringLookup.lookup("") + topLoader.getPriorityS());
            worker.appendLog(StringLookup.lookup("") + topLoader.getWeightL());
            worker.appendLog(StringLookup.lookup("") + worker.isTargeted());
            worker.appendLog(StringLookup.lookup("") + topLoader.getPositionId());
        }
        String log = logTag + StringLookup.lookup("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Runs when the start delay posted by requestAd expires, unless a result handler cancelled it
     * first. hasSelected is set from whether this chain already holds a usable loader, then
     * selection reruns for the current mode.
     */
    private void startAdRound() {
        isStarted = true;
        String log = logTag + StringLookup.lookup("") + startTime;
        if (isBidEnabled) {
            hasSelected = findBestSucceededLoader() != null;
            selectAndShowAsync();
        } else {
            hasSelected = hasParentLoader();
            refreshBiddingAsync();
        }
    }

    /**
     * Drops a winner whose material did not arrive and reopens the selection: isLoading and
     * hasSelected are cleared, and waitingForLoad makes the next refresh fall back to the parent
     * instead of picking again from this chain.
     */
    private void dispatchAdLoader(AdLoader adLoader) {
        if (adLoader != null) {
            logBuffer.append(StringLookup.lookup(""));
            removeLoader(adLoader, false);
        }
        isLoading = false;
        hasSelected = false;
        waitingForLoad = true;
        if (isBidEnabled) {
            selectAndShowAsync();
        } else {
            refreshBiddingAsync();
        }
    }

    /** Bidding result UI callback (invoked on UI thread). */
    private void onBiddingUiLoaded() {
        // Called after currentLoader's material arrived in handleBiddingLoaderResult; the worker
        // log is skipped when no head loader exists.
        if (worker != null) {
            AdLoader topLoader = pollTopLoader();
            if (topLoader != null) {
                worker.appendLog(StringLookup.lookup("") + topLoader.getSource().getSourceType());
                worker.appendLog(StringLookup.lookup("") + topLoader.getPriorityS());
                worker.appendLog(StringLookup.lookup("") + topLoader.getWeightL());
                worker.appendLog(StringLookup.lookup("") + worker.isTargeted());
                worker.appendLog(StringLookup.lookup("") + topLoader.getPositionId());
            }
        }
        if (listener != null) {
            String log = logTag + StringLookup.lookup("");
            listener.onAdLoaded();
        }
    }

    /** Bidding price update callback. */
    private void onPriceUpdated(WaterfallAdGroup.AdEvent adEvent) {
        // Runs on the UI thread, posted by update for a price event.
        onPriceChanged(adEvent.ecpm);
    }

    /** Price change handler – re-evaluates the best succeeded loader against the updated bidding price. */
    private void onPriceChanged(double bidPrice) {
        String log;
        // The price is stored first, so even an early return leaves it for the next
        // selectAndShowLoader pass.
        biddingPriceFloor = bidPrice;
        if (isLoading) {
            log = logTag + StringLookup.lookup("") + bidPrice + StringLookup.lookup("");
            return;
        }
        if (isStarted) {
            log = logTag + StringLookup.lookup("") + bidPrice + StringLookup.lookup("");
            return;
        }
        // The comparison waits until every loader has a result or a timed-out S2S wait.
        if (!isAllBiddingFinished()) {
            log = logTag + StringLookup.lookup("") + bidPrice + StringLookup.lookup("");
            return;
        }
        AdLoader winner = findBestSucceededLoader();
        if (winner != null) {
            // A winner at or above a non-negative price is delivered at once: price 3.0 and winner
            // 4.5 delivers, price 5.0 and winner 4.5 keeps waiting.
            if (winner.getEcpmByProperty() >= bidPrice && bidPrice >= 0.0) {
                log = logTag + StringLookup.lookup("") + bidPrice + StringLookup.lookup("") + winner.getEcpmByProperty() + StringLookup.lookup("");
                insertLoaderAtHead(winner);
                reportBiddingResult();
            } else {
                log = logTag + StringLookup.lookup("") + bidPrice + StringLookup.lookup("") + winner.getEcpmByProperty() + StringLookup.lookup("");
            }
            return;
        }
        log = logTag + StringLookup.lookup("") + bidPrice + StringLookup.lookup("");
    }

    /** Notify external callback that ad loaded successfully. */
    private void notifyAdLoadedUi() {
        // Success callback of selectAndShowLoader's empty-parent branch when a top loader remains.
        String log = logTag + StringLookup.lookup("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Scan chain for the highest-eCPM succeeded loader. */
    private AdLoader findBestSucceededLoader() {
        // Stricter than findBestLoadedLoader: the loader must also have a successful load result,
        // so an S2S loader holding only a price is skipped. At most 25 loaders are checked.
        if (this.firstLoader == null) {
            return null;
        }

        AdLoader best = null;
        int safety = 25;
        for(AdLoader current = this.firstLoader; current != null && safety > 0; safety--, current = current.getNextLoader()) {
            if(!isLoaderSucceed(current)) {
                continue;
            }
            if(!current.mHasLoadResult || !current.loadSucceed) {
                continue;
            }
            if(current.curADSourceEcpmPrice == null) {
                continue;
            }
            if(best != null && !(current.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                continue;
            }
            best = current;
        }

        if (safety == 0 && LogUtils.isLogEnable()) {
            String log = logTag + StringLookup.lookup("");
            new Throwable();
        }
        return best;
    }

    /**
     * True when each of the first 25 loaders has a load result or is an S2S loader whose material
     * wait timed out; an empty chain gives true.
     */
    private boolean isAllBiddingFinished() {
        AdLoader chain = this.firstLoader;
        int safety = 25;
        while (chain != null && safety > 0) {
            Boolean state = loaderBiddingStates.get(chain);
            // an s2s loader whose material wait timed out counts as finished
            boolean s2sTimedOut = chain.isBiddingModeS2s() && Boolean.TRUE.equals(state);
            if (!chain.mHasLoadResult && !s2sTimedOut) {
                return false;
            }
            safety--;
            chain = chain.getNextLoader();
        }
        if (safety == 0 && LogUtils.isLogEnable()) {
            String log = logTag + StringLookup.lookup("");
            new Throwable();
        }
        return true;
    }

    /**
     * Selection for the isBidEnabled path, run on the UI thread through selectAndShowAsync. It
     * places one winner at the head of the chain and calls reportBiddingResult, or returns to wait
     * for more results.
     */
    private void selectAndShowLoader() {
        String log;
        // Already delivered: only the worker's cache registration is refreshed.
        if (isLoading) {
            log = logTag + StringLookup.lookup("");
            if (getWorker() != null) {
                getWorker().registerCache(workerKey);
            }
            return;
        }
        if (!isStarted && !validateLoaderChain()) {
            log = logTag + StringLookup.lookup("");
            return;
        }
        log = logTag + StringLookup.lookup("");
        AdLoader loadedLoader = findBestLoadedLoader();
        // loadedLoader may be an S2S loader with only a price, while succeedLoader needs a real
        // successful load.
        AdLoader succeedLoader = findBestSucceededLoader();
        if (succeedLoader == null) {
            log = logTag + StringLookup.lookup("");
        } else {
            log = logTag + StringLookup.lookup("")
                    + succeedLoader.getPositionId() + StringLookup.lookup("") + succeedLoader.getEcpmByProperty();
        }
        boolean reachedFloor;
        boolean parentHigher;
        // Without the parent, only a price event lets this group win early: succeedLoader must
        // reach biddingPriceFloor, so floor 5.0 and 6.0 wins while floor -1 waits.
        if (!isParentReady) {
            log = logTag + StringLookup.lookup("");
            double ecpmByProperty;
            if (biddingPriceFloor >= 0.0 && succeedLoader != null
                    && (ecpmByProperty = succeedLoader.getEcpmByProperty()) >= biddingPriceFloor) {
                log = logTag + StringLookup.lookup("") + ecpmByProperty
                        + StringLookup.lookup("") + biddingPriceFloor
                        + StringLookup.lookup("");
                reachedFloor = true;
            } else {
                reachedFloor = false;
            }
            if (!reachedFloor) {
                log = logTag + StringLookup.lookup("");
                return;
            }
            parentHigher = false;
        } else {
            // The parent wins early when it beats this chain's best loaded price, e.g. parent 8.0
            // against 6.0; a tie does not count.
            boolean hasLoaded = loadedLoader != null;
            parentHigher = hasLoaded && !isParentEmpty && this.highestLoader.getEcpm() > loadedLoader.getEcpmByProperty();
            if (parentHigher) {
                log = logTag + StringLookup.lookup("") + this.highestLoader.getEcpm()
                        + StringLookup.lookup("") + loadedLoader.getEcpmByProperty()
                        + StringLookup.lookup("");
            } else if (!hasLoaded) {
                log = logTag + StringLookup.lookup("");
            }
            reachedFloor = false;
        }
        if (parentHigher) {
            log = logTag + StringLookup.lookup("") + this.highestLoader.getEcpm()
                    + StringLookup.lookup("") + loadedLoader.getEcpmByProperty()
                    + StringLookup.lookup("");
            hasSelected = true;
            AdLoaderStratifyGroup group = this.highestLoader.getParentAdLoaderStratifyGroup();
            if (group != null) {
                logBuffer.append(StringLookup.lookup(""));
                group.removeLoader(this.highestLoader, false);
            }
            insertLoaderAtHead(this.highestLoader);
        } else if (reachedFloor) {
            if (succeedLoader.isBiddingMode() && succeedLoader.isBiddingModeS2s()) {
                isBiddingWinner = true;
            }
            insertLoaderAtHead(succeedLoader);
        } else {
            // No early decision: wait until every loader has finished.
            if (!isAllBiddingFinished()) {
                log = logTag + StringLookup.lookup("");
                return;
            }
            if (succeedLoader != null) {
                log = logTag + StringLookup.lookup("");
                // Empty parent: the best loaded loader wins without comparison.
                if (isParentReady && isParentEmpty) {
                    log = logTag + StringLookup.lookup("");
                    if (succeedLoader.isBiddingMode() && succeedLoader.isBiddingModeS2s()) {
                        isBiddingWinner = true;
                    }
                    insertLoaderAtHead(succeedLoader);
                } else {
                    log = logTag + StringLookup.lookup("")
                            + succeedLoader.getEcpmByProperty() + StringLookup.lookup("")
                            + this.highestLoader.getEcpmByProperty();
                    // Ties go to this chain's loader; otherwise the parent's loader is moved here
                    // as the head.
                    if (succeedLoader.getEcpmByProperty() >= this.highestLoader.getEcpmByProperty()) {
                        log = logTag + StringLookup.lookup("");
                        if (succeedLoader.isBiddingMode() && succeedLoader.isBiddingModeS2s()) {
                            isBiddingWinner = true;
                        }
                        insertLoaderAtHead(succeedLoader);
                    } else {
                        log = logTag + StringLookup.lookup("");
                        hasSelected = true;
                        if (this.highestLoader != null) {
                            AdLoaderStratifyGroup group = this.highestLoader.getParentAdLoaderStratifyGroup();
                            if (group != null) {
                                logBuffer.append(StringLookup.lookup(""));
                                group.removeLoader(this.highestLoader, false);
                            }
                        }
                        insertLoaderAtHead(this.highestLoader);
                    }
                }
            } else {
                log = logTag + StringLookup.lookup("");
                // Nothing loaded here and nothing from the parent: finish the round with a loaded
                // or failed callback, depending on whether a top loader remains.
                if (isParentEmpty) {
                    loadAds();
                    setParentAdLoaderStratifyGroup(null);
                    if (pollTopLoader() != null) {
                        log = logTag + StringLookup.lookup("");
                        ThreadUtils.runInUIThread(this::notifyAdLoadedUi);
                    } else {
                        log = logTag + StringLookup.lookup("") + this.logBuffer;
                        log = logTag + StringLookup.lookup("");
                        ThreadUtils.runInUIThread(this::notifyAdFailed);
                    }
                    isLoading = true;
                    if (this.worker != null) {
                        this.worker.registerCache(this.workerKey);
                    }
                    return;
                }
                log = logTag + StringLookup.lookup("") + this.logBuffer;
                hasSelected = true;
                if (this.highestLoader != null) {
                    AdLoaderStratifyGroup group = this.highestLoader.getParentAdLoaderStratifyGroup();
                    if (group != null) {
                        logBuffer.append(StringLookup.lookup(""));
                        group.removeLoader(this.highestLoader, false);
                    }
                }
                insertLoaderAtHead(this.highestLoader);
            }
        }
        // Remembers the S2S winner so handleBiddingLoaderResult can recognise its later result.
        if (isBiddingWinner) {
            AdLoader bestSucceed = getBestSucceedLoader();
            if (bestSucceed instanceof S2sBiddingAdLoader && bestSucceed.isBiddingMode() && bestSucceed.isBiddingModeS2s()) {
                currentLoader = bestSucceed;
            }
        }
        reportBiddingResult();
    }

    /**
     * Schedules the material-wait timeout for one S2S loader after startTime milliseconds;
     * removeMessages(1, loader) in handleLoaderResult cancels it.
     */
    private void sendLoaderTimeoutMessage(AdLoader adLoader) {
        Message msg = Message.obtain(this.messageHandler, 1, adLoader);
        this.messageHandler.sendMessageDelayed(msg, startTime);
    }

    private boolean hasParentLoader() {
        // True when this chain itself holds a loader accepted by isLoaderSucceed that has a price.
        return findBestLoadedLoader() != null;
    }

    /** Handle single-level loader result – eCPM cache, bidding feedback. */
    protected void handleLoaderResult(AdLoader adLoader) {
        Boolean biddingFlag;
        // Result handler for the isBidEnabled path, called for successes and failures of any
        // loader. Late successes go to the worker cache, a first S2S report starts a material
        // wait, and other results may trigger selection or a full retry.
        if (isEmpty()) {
            return;
        }
        String log;

        biddingFlag = this.loaderBiddingStates.get(adLoader);
        if (adLoader.loadSucceed) {
            // A success goes straight to the worker cache if its S2S material wait already timed
            // out, or if it is a bidding or multilevel loader arriving after the round started.
            boolean shouldDeliver = false;
            if(adLoader.isBiddingModeS2s() && Boolean.TRUE.equals(biddingFlag)) {
                this.loaderBiddingStates.remove(adLoader);
                shouldDeliver = true;
            } else if(adLoader.isBiddingMode() || adLoader.isMultilevelMode()) {
                if(isStarted) {
                    shouldDeliver = true;
                }
            }

            if(shouldDeliver) {
                log = groupKey + StringLookup.lookup("") + adLoader.getPositionId();
                logBuffer.append(StringLookup.lookup(""));
                removeLoader(adLoader, false);
                cacheLoader(workerKey, adLoader);
                if (this.isLoading && this.worker != null) {
                    this.worker.registerCache(this.workerKey);
                }
                return;
            }
        }

        // After the start, an S2S loader that has a price but no material wait yet is reported
        // with its request and price times; nothing else changes.
        if (isStarted) {
            if (adLoader.isBiddingModeS2s() && adLoader.isBiddingStatusS2sGetPriceSuccess()
                    && !this.loaderBiddingStates.containsKey(adLoader)) {
                long currentTime = SystemClock.uptimeMillis();
                adLoader.getStatisticsAdBean().setFinishRequestTime(currentTime);
                if (adLoader.isBiddingModeS2s()) {
                    adLoader.getStatisticsAdBean().setS2sRequestPriceTime(currentTime);
                }
                log = logTag + StringLookup.lookup("");
                AdStatisticsReporter.reportAdSourceRequest(adLoader.getStatisticsAdBean(), 500, StringLookup.lookup(""));
            } else {
                log = logTag + StringLookup.lookup("");
            }
            return;
        }

        // Before the start: a valid chain cancels the pending startAdRound and timers, and the
        // first time not everything has finished an early selection is scheduled.
        if (validateLoaderChain()) {
            this.mainHandler.removeCallbacksAndMessages(null);
            if (!this.isRetryScheduled && !isAllBiddingFinished()) {
                this.isRetryScheduled = true;
                log = logTag + StringLookup.lookup("");
                selectAndShowAsync();
            }
        }
        // First report from an S2S bidding loader that has neither loaded nor called back: its
        // material wait starts with a FALSE state, a timeout message and the loader's countdown.
        if (!this.loaderBiddingStates.containsKey(adLoader) && adLoader instanceof S2sBiddingAdLoader
                && adLoader.isBiddingMode() && adLoader.isBiddingModeS2s() && !adLoader.loadSucceed
                && !adLoader.hasCallBackADLoadORADFailed) {
            this.loaderBiddingStates.put(adLoader, Boolean.FALSE);
            sendLoaderTimeoutMessage(adLoader);
            log = logTag + StringLookup.lookup("") + adLoader.getSceneAdId() + StringLookup.lookup("")
                    + adLoader.getPositionId() + StringLookup.lookup("");
            ((S2sBiddingAdLoader) adLoader).startBiddingCountdown();
            adLoader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
            return;
        }

        log = logTag + StringLookup.lookup("") + adLoader.getSceneAdId() + StringLookup.lookup("")
                + adLoader.getPositionId() + StringLookup.lookup("");
        // Final result for this loader: its timeout is cancelled and its wait state forgotten.
        this.messageHandler.removeMessages(1, adLoader);
        this.loaderBiddingStates.remove(adLoader);
        if (isLoaderSucceed(adLoader)) {
            // A loaded loader releases its worker cache entry, is cached under workerKey, and is
            // removed and added back to the chain.
            if (adLoader.loadSucceed) {
                releaseWorkerCache(adLoader);
                logBuffer.append(StringLookup.lookup(""));
                removeLoader(adLoader, false);
                cacheLoader(workerKey, adLoader);
                logBuffer.append(StringLookup.lookup(""));
                addLoader(adLoader);
            }
            // The best real success is linked to this group and, unless a result was already
            // delivered, moved to the head.
            AdLoader bestLoader = findBestSucceededLoader();
            if (bestLoader != null) {
                bestLoader.setParentAdLoaderStratifyGroup(this);
                log = logTag + StringLookup.lookup("") + bestLoader.getPositionId() + StringLookup.lookup("") + bestLoader.getEcpmByProperty();
                if (!this.isLoading) {
                    this.logBuffer.append(StringLookup.lookup(""));
                    removeLoader(bestLoader, false);
                    insertLoaderAtHead(bestLoader);
                }
            }
            // Selection runs only when every loader has finished; until then later results call
            // this method again.
            if (isAllBiddingFinished()) {
                this.mainHandler.removeCallbacksAndMessages(null);
                if (bestLoader != null) {
                    this.hasSelected = true;
                    log = logTag + bestLoader.getPositionId() + StringLookup.lookup("") +
                            bestLoader.getSource().getSourceType() + StringLookup.lookup("") + bestLoader.getParentAdLoaderStratifyGroup();
                }
                selectAndShowAsync();
            } else {
                log = logTag + StringLookup.lookup("");
            }
            return;
        }
        // A failed or unpriced result can still end the round when everything finished and a
        // success exists.
        if (isAllBiddingFinished() && findBestSucceededLoader() != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.hasSelected = true;
            selectAndShowAsync();
            return;
        }
        // Every loader failed: the chain is destroyed and selection reruns, which then has only
        // the parent to fall back on or reports failure.
        if (isChainExhausted()) {
            this.mainHandler.removeCallbacksAndMessages(null);
            log = logTag + StringLookup.lookup("");
            destroyLoaders(true);
            retryLoadRound();
        }
    }

    /** Restart the selection round with nothing selected. */
    protected void retryLoadRound() {
        // Clears hasSelected so the next selection treats the chain as undecided.
        hasSelected = false;
        if (isBidEnabled) {
            selectAndShowAsync();
        } else {
            refreshBiddingAsync();
        }
    }

    /**
     * Must be set before requestAd, which starts this group; without it requestAd marks the parent
     * as ready and empty.
     */
    public void setBiddingGroup(WaterfallAdGroup adGroup) { this.biddingGroup = adGroup; }

    /**
     * Load all loaders in this strategy group.
     * This is the main entry point for starting the bidding process.
     */
    @Override
    public void requestAd() {
        // Cleared per round; handleBiddingLoaderResult adds S2S loaders that load after their wait
        // timed out.
        this.loaderList.clear();
        if (this.biddingGroup != null) {
            this.biddingGroup.requestAd();
        } else {
            this.isParentEmpty = true;
            this.isParentReady = true;
        }
        // An empty chain skips loading and goes straight to selection.
        if (isEmpty()) {
            retryLoadRound();
            return;
        }
        AdLoader current = this.firstLoader;
        String biddingType = this.logTag + StringLookup.lookup("") + StringLookup.lookup(this.isBidEnabled ? "" : "");
        while(current != null) {
            String modeName = StringLookup.lookup(
                    current.isMultilevelMode() ? "" :
                            current.isBiddingModeS2s() ? "" :
                                    current.isBiddingMode() ? "" : ""
            );
            String log = this.logTag + StringLookup.lookup("") + current.getIndex() + StringLookup.lookup("")
                    + current.getPositionId() + StringLookup.lookup("") + current.getSource().getSourceType()
                    + StringLookup.lookup("") + modeName + StringLookup.lookup("");
            // All loaders start together, and each one also calls addShowCount on the worker for
            // this session.
            current.load();
            getWorker().addShowCount(this.sessionId);
            current = current.getNextLoader();
        }
        // When this delay expires, startAdRound forces a selection with whatever results have
        // arrived.
        this.mainHandler.postDelayed(this::startAdRound, this.startTime);
    }

    /** Handle individual single-level loader failure inside bidding group. */
    @Override
    @SuppressLint("DefaultLocale")
    protected void onLoadFailed(AdLoader adLoader) {
        // Logs the failed position and weight into logBuffer, routes the failure to the handler
        // for the current mode, then lets loadAds check whether the request is finished.
        String log = String.format(StringLookup.lookup(""), this.logTag, Integer.valueOf(adLoader.getIndex()), adLoader.curADSourceEcpmPrice, adLoader.getPositionId(), adLoader.getSource().getSourceType());
        logBuffer.append(StringLookup.lookup("")).append(adLoader.getPositionId())
                .append(StringLookup.lookup("")).append(adLoader.getWeightL()).append(StringLookup.lookup(""));
        if (isBidEnabled) {
            handleLoaderResult(adLoader);
        } else {
            handleBiddingLoaderResult(adLoader);
        }
        loadAds();
    }

    /** Check if a loader is considered successful (s2s bidding: price obtained and no callback yet; otherwise loaded successfully). */
    protected boolean isLoaderSucceed(AdLoader loader) {
        // A priced S2S loader counts only until it has called back; after that its real load
        // result decides.
        if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()) {
            if (!loader.hasCallBackADLoadORADFailed) {
                return true;
            }
        }
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    /** Release listener and clear callbacks. */
    @Override
    public void clearListener() {
        // Also cancels every pending timer and timeout message, so no startAdRound or material
        // timeout runs after the listener is gone.
        super.clearListener();
        if (biddingGroup != null) {
            biddingGroup.clearListener();
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        this.messageHandler.removeCallbacksAndMessages(null);
    }

    /** Select the final loader – returns the best loader that has loaded successfully. */
    @Override
    public AdLoader selectLoader(boolean proactive) {
        // Nothing is returned before a selection is made. With a chain, the head's succeed loader
        // is returned; with an empty chain, a proactive call takes a loader from the worker cache
        // and makes it the head.
        if (hasSelected) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoader();
            }
            if (!proactive) {
                return null;
            }
            AdLoader loader = pollWorkerLoader(false);
            if (loader != null) {
                String log = logTag + StringLookup.lookup("") + loader.getPositionId();
                insertLoaderAtHead(loader);
                return pollTopLoader();
            }
        }
        return null;
    }

    /** Select the final loader for display. Runs on UI thread. */
    public void selectAndShowAsync() {
        ThreadUtils.runInUIThread(this::selectAndShowLoader, false);
    }

    /** Handle bidding loader result – decides whether to wait for bidding or dispatch. */
    protected void handleBiddingLoaderResult(AdLoader adLoader) {
        // Result handler for the path where isBidEnabled is false. Results for currentLoader and
        // pendingS2sLoader are handled first, results after the start only go to statistics, and
        // earlier results can trigger refreshBiddingResult or a full retry.
        if (isEmpty()) return;
        String log;

        // currentLoader is the S2S winner waiting for material: after its timeout a late success
        // is only kept in loaderList; before it, success delivers the round and failure dispatches
        // it.
        if (currentLoader != null && adLoader == currentLoader) {
            if (isDelayedRequest) {
                log = logTag + StringLookup.lookup("");
                if (adLoader.isBiddingMode() && adLoader.isBiddingModeS2s() && adLoader.loadSucceed) {
                    this.loaderList.add(adLoader);
                }
                return;
            }
            if (adLoader.isBiddingMode() && adLoader.isBiddingModeS2s()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (adLoader.loadSucceed) {
                    releaseWorkerCache(adLoader);
                    notifyBiddingWin(adLoader, highestLoader);
                    AdLoader topLoader = pollTopLoader();
                    String loaderInfo = topLoader != null ?
                            (StringLookup.lookup("") + topLoader.getSceneAdId() + StringLookup.lookup("") + topLoader.getPositionId() + StringLookup.lookup("") + topLoader.getEcpmByProperty() + StringLookup.lookup("")) :
                            "";
                    log = logTag + StringLookup.lookup("") + loaderInfo;
                    log = logTag + StringLookup.lookup("");
                    setParentAdLoaderStratifyGroup(topLoader);
                    topLoader = pollTopLoader();
                    loaderInfo = topLoader != null ?
                            (StringLookup.lookup("") + topLoader.getSceneAdId() + StringLookup.lookup("") + topLoader.getPositionId() + StringLookup.lookup("") + topLoader.getEcpmByProperty() + StringLookup.lookup("")) :
                            "";
                    log = logTag + StringLookup.lookup("") + loaderInfo;
                    ThreadUtils.runInUIThread(this::onBiddingUiLoaded);
                    isLoading = true;
                    if (worker != null) {
                        worker.registerCache(workerKey);
                    }
                    return;
                } else {
                    log = logTag + StringLookup.lookup("") + currentLoader.getPositionId();
                    log = logTag + StringLookup.lookup("") + currentLoader.getPositionId();
                    dispatchAdLoader(currentLoader);
                }
            }
        }
        // pendingS2sLoader lost to the parent but reached the bid limit; its success is only
        // cached for the worker, and its timers are cancelled.
        if ((pendingS2sLoader != null) && (adLoader == pendingS2sLoader)) {
            if (adLoader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                cacheLoader(workerKey, adLoader);
                pendingS2sLoader = null;
                log = logTag + StringLookup.lookup("");
            } else {
                log = logTag + StringLookup.lookup("");
            }
            return;
        }
        // After the start, a priced S2S loader without a load result is reported with its request
        // and price times, then checkBiddingDispatch may finish the request.
        if (isStarted) {
            if (adLoader.isBiddingModeS2s() && adLoader.isBiddingStatusS2sGetPriceSuccess() && !adLoader.mHasLoadResult) {
                long currentTime = SystemClock.uptimeMillis();
                adLoader.getStatisticsAdBean().setFinishRequestTime(currentTime);
                if (adLoader.isBiddingModeS2s()) {
                    adLoader.getStatisticsAdBean().setS2sRequestPriceTime(currentTime);
                }
                log = logTag + StringLookup.lookup("");
                AdStatisticsReporter.reportAdSourceRequest(adLoader.getStatisticsAdBean(), 500, StringLookup.lookup(""));
            } else {
                log = logTag + StringLookup.lookup("");
            }
            checkBiddingDispatch();
            return;
        }
        // A usable result moves the best loaded loader to the head; selection runs once
        // validateLoaderChain allows it, cancelling the pending start.
        if (isLoaderSucceed(adLoader)) {
            if (adLoader.loadSucceed) {
                releaseWorkerCache(adLoader);
            }
            AdLoader bestLoader = findBestLoadedLoader();
            if (bestLoader != null) {
                log = logTag + StringLookup.lookup("");
                logBuffer.append(StringLookup.lookup(""));
                removeLoader(bestLoader, false);
                insertLoaderAtHead(bestLoader);
            }
            if (validateLoaderChain()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (bestLoader != null) {
                    hasSelected = true;
                    log = logTag + bestLoader.getPositionId() + StringLookup.lookup("") + bestLoader.getSource().getSourceType();
                }
                refreshBiddingAsync();
            } else {
                log = logTag + StringLookup.lookup("");
            }
            return;
        }
        // A failed result can still end the round when the chain validates and a usable loader
        // exists.
        if (validateLoaderChain() && hasParentLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            hasSelected = true;
            refreshBiddingAsync();
            return;
        }
        // Nothing left to wait for and nothing usable: the chain is destroyed and selection
        // retries with the parent only.
        if (allLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            log = logTag + StringLookup.lookup("");
            destroyLoaders(true);
            retryLoadRound();
        }
    }

    /** Refresh bidding results – compare cached bids and dispatch the winner. Runs on UI thread. */
    public void refreshBiddingAsync() {
        ThreadUtils.runInUIThread(this::refreshBiddingResult, false);
    }

    /** Record the request as finished once the results allow it. */
    @Override
    protected void loadAds() {
        String log;
        // In the isBidEnabled path this is checkBiddingDispatch; otherwise the finish is recorded
        // only when the parent side is settled and either the round started or the chain
        // validates.
        if (isBidEnabled) {
            checkBiddingDispatch();
            return;
        }
        // With a parent strategy, its result must be in and its chain must validate; without one,
        // the parent must be known absent or the round started.
        if (parentStrategy != null) {
            if (!isParentReady) {
                log = logTag + StringLookup.lookup("");
                return;
            }
            if (!parentStrategy.validateLoaderChain()) {
                log = logTag + StringLookup.lookup("");
                return;
            }
        } else if (!isParentReady && !isStarted) {
            log = logTag + StringLookup.lookup("");
            return;
        }
        // An S2S winner holds back the finish until it was delivered (isLoading with a head
        // loader) or dispatched after a timeout (waitingForLoad).
        if (isBiddingWinner) {
            if (isLoading && pollTopLoader() != null) {
                log = logTag + StringLookup.lookup("");
                getWorker().recordRequestFinish(sessionId);
                return;
            }
            if (!waitingForLoad) {
                log = logTag + StringLookup.lookup("");
                return;
            }
        }
        if (!isStarted && !validateLoaderChain()) {
            log = logTag + StringLookup.lookup("");
            return;
        }
        log = logTag + StringLookup.lookup("");
        getWorker().recordRequestFinish(sessionId);
    }

    /** Handle parent loader result – mark as processed and feed to bidding/normal handler. */
    protected void handleParentLoader(AdLoader parentLoader) {
        // Routes the loader to the handler for the current mode after marking it processed; unlike
        // the failure callbacks it does not call loadAds.
        parentLoader.markParentHasProcess();
        if (isBidEnabled) {
            handleLoaderResult(parentLoader);
        } else {
            handleBiddingLoaderResult(parentLoader);
        }
    }

    /** Handle individual child loader failure inside parent group. */
    @Override
    protected void notifyLoaderFailed(AdLoader adLoader) {
        // Same handling as onLoadFailed: log into logBuffer, route by mode, then let loadAds check
        // the finish.
        String log = logTag + StringLookup.lookup("") + adLoader.getIndex() + StringLookup.lookup("")
                + adLoader.getPositionId() + StringLookup.lookup("");
        logBuffer.append(StringLookup.lookup("")).append(adLoader.getPositionId())
                .append(StringLookup.lookup("")).append(adLoader.getWeightL()).append(StringLookup.lookup(""));
        if (isBidEnabled) {
            handleLoaderResult(adLoader);
        } else {
            handleBiddingLoaderResult(adLoader);
        }
        loadAds();
    }

    /** Return the best succeed loader for display preparation. */
    public AdLoader getBestSucceedLoader() {
        // Returns null until hasSelected is set; notifyEcpmLossIfNeeded and the S2S winner checks
        // depend on this.
        if (hasSelected && firstLoader != null) {
            return firstLoader.getSucceedLoaderConsiderS2S();
        }
        return null;
    }

    public WaterfallAdGroup getBiddingGroup() { return biddingGroup; }

    /** Receive bidding parent-strategy update events. */
    @Override
    public void update(Observable o, Object arg) {
        // Only WaterfallAdGroup.AdEvent arguments are handled; anything else is ignored.
        if (!(arg instanceof WaterfallAdGroup.AdEvent)) {
            return;
        }
        WaterfallAdGroup.AdEvent adEvent = (WaterfallAdGroup.AdEvent) arg;
        String eventType = adEvent.type;
        // First event type: selection reruns for the current mode and loadAds checks the finish.
        if (StringLookup.lookup("").equals(eventType)) {
            String log = logTag + StringLookup.lookup("");
            if (isBidEnabled) {
                selectAndShowAsync();
            } else {
                refreshBiddingAsync();
            }
            loadAds();
        } else if (StringLookup.lookup("").equals(eventType)) {
            appendStrategyLog(adEvent.source);
            setParentStrategy(adEvent.source);
        } else if (StringLookup.lookup("").equals(eventType)) {
            String log = logTag + StringLookup.lookup("") + adEvent.ecpm;
            ThreadUtils.runInUIThread(() -> onPriceUpdated(adEvent));
        }
    }

    /** Notify external listener that a bidding winner is ready. */
    protected abstract void notifyBiddingWin(AdLoader winnerLoader, AdLoader loserLoader);
}

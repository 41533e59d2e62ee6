/*
 * Runs one tier of an ad waterfall. requestAd starts every loader in the chain and posts a delayed
 * doLoad as a fallback, and each loader outcome goes through onLoaderResult. That method picks a
 * winner, keeps a lighter-weight success in reserve, or on total failure hands over to parentGroup
 * or reports failure. When a bidding group is registered as an observer, winners, failures and the
 * tail ecpm go out as AdEvent objects instead of listener calls. The flags reported, hasSelected
 * and isBidding, together with bestLoader and cursor, carry the state between these callbacks, and
 * removing mainHandler callbacks cancels the pending doLoad.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Observable;

public abstract class WaterfallAdGroup extends AdLoaderStratifyGroup {

    /**
     * Holds this group's own scan state. findActiveCursor may return an ancestor's cursor instead.
     */
    private final LoaderCursor cursor = new LoaderCursor();
    /**
     * Bound to the main looper. Each removeCallbacksAndMessages(null) on it cancels the doLoad
     * that scheduleLoad posted.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected AdEventObservable observable;
    /**
     * Set once a winner or the final failure has gone out, so onLoaderResult dispatches at most
     * one winner. After that, addLoadedLoader also re-registers the worker cache.
     */
    protected boolean reported;
    /**
     * Successful loader held back because canLoadNext refused it at the time. Among held successes
     * the one with the lowest getWeightL is kept. advanceCursor also prefers it as cursor.current.
     */
    private AdLoader bestLoader;
    /**
     * Ecpm of the tail loader, recorded by requestAd. It stays -1 until then, and finishLoading
     * only sends it to observers when it is zero or more.
     */
    private double lastEcpm = -1;

    public WaterfallAdGroup(AdLoaderConfig config) {
        super(config);
    }

    /**
     * Bidding-mode path for a success: the loader is detached, cached under workerKey, re-added
     * and remembered in loaderList. A null loader skips all of that, and both paths end in
     * tryStartLoading.
     */
    private void addLoadedLoader(AdLoader loader) {
        if (loader != null) {
            String message = logTag + StringLookup.decode("") + loader.getIndex()
                    + StringLookup.decode("") + loader.getPositionId()
                    + StringLookup.decode("")
                    + loader.getPositionId();
            logBuffer.append(StringLookup.decode(""));
            detachLoader(loader);
            cacheLoader(workerKey, loader);
            logBuffer.append(StringLookup.decode(""));
            addLoader(loader);
            isTransferred = true;
            loaderList.add(loader);
            // The worker only re-registers the cache once a result has already been reported.
            if (reported) {
                worker.registerCache(workerKey);
            }
        } else {
            String message = logTag + StringLookup.decode("");
        }
        tryStartLoading();
    }

    private void notifyAdLoaded() {
        String message = logTag + StringLookup.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Timeout fallback posted by scheduleLoad. It switches the group to bidding mode and looks for
     * something to show. It first tries the cached loader at index 0 for workerKey. Failing that,
     * a top-level group tries the best loader of the worker's group and then each of its parents.
     * A loader found either way is put at the head and dispatched as the winner.
     */
    private void doLoad() {
        // From now on, onLoaderResult sends successes to addLoadedLoader instead of dispatching
        // them.
        isBidding = true;
        hasSelected = false;
        AdLoader prevTop = findLoader(workerKey, 0);
        if (prevTop != null) {
            String message = logTag + StringLookup.decode("")
                    + prevTop.getPositionId();
            insertLoaderAtHead(prevTop);
            hasSelected = true;
            dispatchWinner(prevTop);
            String message1 = logTag + StringLookup.decode("");
            loadAds();
        } else {
            String message = logTag + StringLookup.decode("");
            // Only a group without a parent searches other groups. A child group with nothing
            // cached goes straight to finishLoading, which restarts the parent.
            if (parentGroup == null) {
                // look through every group of the worker for a loader that is already usable
                for (AdLoaderStratifyGroup group = getWorker().getLoaderGroup(); group != null; group = group.getParentGroup()) {
                    if (group.loaderList.size() > 0) {
                        AdLoader groupLoader = selectBestLoader(group.loaderList);
                        if (groupLoader != null) {
                            String message1 = logTag + StringLookup.decode("")
                                    + groupLoader.getPositionId();
                            insertLoaderAtHead(groupLoader);
                            hasSelected = true;
                            loaderList.clear();
                            dispatchWinner(groupLoader);
                            // Only the first group that yields a usable loader is used. loaderList
                            // was cleared before dispatching.
                            break;
                        }
                    }
                }
                String message1 = logTag + StringLookup.decode("");
                loadAds();
            }
            // With nothing selected, finishLoading either passes the request to parentGroup or
            // reports failure.
            if (!hasSelected) {
                finishLoading();
            }
        }
    }

    /**
     * Recurses up through every parent that is a WaterfallAdGroup and returns the highest cursor
     * whose bestLoaded is set, or else this group's own. For example, if the grandparent has
     * bestLoaded, its cursor wins. If only the parent has one, the parent's cursor is returned. If
     * no ancestor has one, this group's cursor is returned.
     */
    private LoaderCursor findActiveCursor() {
        AdLoaderStratifyGroup prev = parentGroup;
        if (prev != null && prev instanceof WaterfallAdGroup) {
            LoaderCursor cursor = ((WaterfallAdGroup) prev).findActiveCursor();
            if (cursor.bestLoaded != null) {
                return cursor;
            }
        }
        return this.cursor;
    }

    /**
     * Posted to the UI thread by dispatchWinner. It writes the winner's source, position type,
     * weight and id to the worker log before calling onAdLoaded.
     */
    private void notifyLoadedOnUi(AdLoader loader) {
        AdWorker worker = this.worker;
        if (worker != null) {
            worker.appendLog(StringLookup.decode("") + loader.getSource().getSourceType());
            worker.appendLog(StringLookup.decode("") + positionType);
            worker.appendLog(StringLookup.decode("") + loader.getWeightL());
            worker.appendLog(StringLookup.decode("") + worker.isTargeted());
            worker.appendLog(StringLookup.decode("") + loader.getPositionId());
        }
        String message = logTag + StringLookup.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void scheduleLoad() {
        mainHandler.postDelayed(this::doLoad, startTime);
    }

    /**
     * UI-thread failure report posted by dispatchFailure when no top loader could be found.
     */
    private void notifyAdFailed() {
        AdWorker worker = this.worker;
        if (worker != null) {
            worker.appendLog(StringLookup.decode(""));
        }
        String message = logTag + StringLookup.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(StringLookup.decode(""));
        }
    }

    /**
     * Scans from firstLoader while loaders already have a result. bestLoaded becomes the first
     * scanned loader and is replaced only while the current holder did not succeed. For example,
     * with A failed, B succeeded and C failed, bestLoaded goes A, then B, and stays B.
     * cursor.current then becomes bestLoader, otherwise the next loader after bestLoaded,
     * otherwise the parent's firstLoader.
     */
    private void advanceCursor() {
        AdLoader current = firstLoader;
        while (current != null && current.mHasLoadResult) {
            AdLoader loaded = cursor.bestLoaded;
            if (loaded != null) {
                if (!loaded.loadSucceed) {
                    cursor.bestLoaded = current;
                }
            } else {
                cursor.bestLoaded = current;
            }
            current = current.getNextLoader();
        }
        AdLoader loaded = cursor.bestLoaded;
        if (loaded != null) {
            AdLoader next = bestLoader;
            if (next != null) {
                cursor.current = next;
            } else {
                next = loaded.getNextLoader();
                if (next != null) {
                    cursor.current = next;
                } else {
                    AdLoaderStratifyGroup prevGp = parentGroup;
                    if (prevGp != null) {
                        AdLoader topLoader = prevGp.firstLoader;
                        if (topLoader != null) {
                            cursor.current = topLoader;
                        }
                    }
                }
            }
        }
    }

    /**
     * Central handler for every loader outcome. It updates the cursor, then branches on success
     * versus failure and on whether doLoad has already switched to bidding mode.
     */
    protected void onLoaderResult(AdLoader loader) {
        if (isEmpty()) {
            String message = logTag + StringLookup.decode("");
            return;
        }
        advanceCursor();
        logBuffer.append(StringLookup.decode("")).append(loader.getPositionId()).append(StringLookup.decode("")).append(loader.getWeightL()).append(StringLookup.decode(""));
        if (loader.loadSucceed) {
            releaseWorkerCache(loader);
            if (isBidding) {
                addLoadedLoader(loader);
                return;
            }
            // The first success that canLoadNext accepts before anything is reported becomes the
            // winner at once.
            boolean canInsert = canLoadNext(loader);
            if (!reported && canInsert) {
                // Cancels the pending doLoad so the timeout path cannot select a second winner.
                mainHandler.removeCallbacksAndMessages(null);
                this.hasSelected = true;
                logBuffer.append(StringLookup.decode(""));
                detachLoader(loader);
                //将加载成功的加载器移入缓存队列
                cacheLoader(workerKey, loader);
                insertLoaderAtHead(loader);
                String message = logTag + StringLookup.decode("") + loader.getIndex()
                        + StringLookup.decode("") + loader.getPositionId()
                        + StringLookup.decode("")
                        + loader.getPositionId();
                bestLoader = loader;
                dispatchWinner(loader);
                reported = true;
                return;
            }
            // The lower weight wins. With a held weight of 3, a new loader of weight 1 replaces
            // it, while one of weight 5 does not.
            if (bestLoader == null || bestLoader.getWeightL() > loader.getWeightL()) {
                bestLoader = loader;
            }
            String message = logTag + StringLookup.decode("") + loader.getIndex()
                    + StringLookup.decode("") + loader.getPositionId()
                    + StringLookup.decode("")
                    + loader.getPositionId();
            logBuffer.append(StringLookup.decode(""));
            detachLoader(loader);
            cacheLoader(workerKey, loader);
            return;
        }
        String message = logTag + StringLookup.decode("") + loader.getIndex()
                + StringLookup.decode("") + loader.getPositionId()
                + StringLookup.decode("")
                + loader.getPositionId();
        // In bidding mode a failure changes nothing here. The callers still run loadAds
        // afterwards.
        if (isBidding) {
            String message1 = logTag + StringLookup.decode("");
            return;
        }
        // A failure can unblock a held success: if canLoadNext now accepts bestLoader, it is
        // dispatched.
        if (bestLoader != null && !reported && canLoadNext(bestLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            hasSelected = true;
            String message1 = logTag + StringLookup.decode("")
                    + bestLoader.getIndex() + StringLookup.decode("")
                    + bestLoader.getPositionId()
                    + StringLookup.decode("")
                    + bestLoader.getPositionId();
            insertLoaderAtHead(bestLoader);
            dispatchWinner(bestLoader);
            reported = true;
            return;
        }
        // Only when every loader failed and no success is held are the loaders destroyed and the
        // request finished.
        if (isAllFailed() && bestLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            hasSelected = false;
            destroyLoaders(true);
            if (!isBidding) {
                String message1 = logTag + StringLookup.decode("");
                finishLoading();
            }
        }
        tryStartLoading();
    }

    /**
     * Returns nothing until a winner has been selected. When the head is empty and the ad is being
     * shown, it pulls a loader from the worker, puts it at the head and tries again.
     */
    public AdLoader pollSucceedLoader(boolean isShow) {
        if (hasSelected) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoader();
            }
            if (!isShow) {
                return null;
            }
            AdLoader nextLoader = pollWorkerLoader(false);
            if (nextLoader != null) {
                String message = logTag + StringLookup.decode("") + nextLoader.getPositionId();
                hasSelected = true;
                insertLoaderAtHead(nextLoader);
                return pollSucceedLoader(isShow);
            }
        }
        return null;
    }

    @Override
    public void requestAd() {
        // Cleared so each new request starts with no bidding-mode successes from earlier.
        loaderList.clear();
        if (isEmpty()) {
            finishLoading();
            return;
        }
        AdLoader cur = firstLoader;
        // Starts every loader in chain order and counts one show per loader against sessionId.
        while (cur != null) {
            String message = logTag + StringLookup.decode("")
                    + cur.getIndex() + StringLookup.decode("") + cur.getPositionId()
                    + StringLookup.decode("") + cur.getSource().getSourceType()
                    + StringLookup.decode("");
            logBuffer.append(StringLookup.decode("")).append(getPositionType()).append(StringLookup.decode(""));
            cur.load();
            getWorker().addShowCount(sessionId);
            AdLoader next = cur.getNextLoader();
            if (next == null) {
                lastEcpm = cur.getEcpm();
            }
            cur = next;
        }
        // Posted only after all loads have started. The delayed doLoad fires unless a winner
        // cancels it first.
        scheduleLoad();
        cursor.current = firstLoader;
    }

    @Override
    protected void onLoadFailed(AdLoader loader) {
        String message = logTag + StringLookup.decode("")
                + loader.getIndex() + StringLookup.decode("") + loader.getPositionId()
                + StringLookup.decode("") + loader.getEcpm();
        logBuffer.append(StringLookup.decode(""))
                .append(loader.getPriorityS()).append(StringLookup.decode(""))
                .append(StringLookup.decode("")).append(loader.getPositionId())
                .append(StringLookup.decode("")).append(loader.getWeightL()).append(StringLookup.decode(""));
        // The result is processed before loadAds so that loadAds sees the updated selection and
        // failure state.
        onLoaderResult(loader);
        loadAds();
    }

    @Override
    public void clearListener() {
        // Cancels the pending doLoad so no selection runs after the listener is gone.
        mainHandler.removeCallbacksAndMessages(null);
        super.clearListener();
    }

    @Override
    public AdLoader selectLoader(boolean isShow) {
        AdLoader selected = pollSucceedLoader(isShow);
        if (selected != null) {
            return selected;
        }
        AdLoaderStratifyGroup prevGp = parentGroup;
        // When this tier has no succeeded loader, the choice is delegated to the parent tier.
        return prevGp != null ? prevGp.selectLoader(isShow) : null;
    }


    protected LoaderCursor getCursor() {
        return findActiveCursor();
    }

    protected boolean hasObservers() {
        AdEventObservable adEventObservable = this.observable;
        return adEventObservable != null && adEventObservable.countObservers() > 0;
    }

    @Override
    protected void loadAds() {
        // When observers are present they are notified and nothing else happens. Otherwise the
        // request is recorded as finished for sessionId in these cases: all loaders failed in a
        // top-level group; the chain is valid but nothing is selected in a top-level group;
        // bidding mode with a top loader; bidding mode in a top-level group; or a valid chain in
        // any other case.
        if (hasObservers()) {
            AdEvent adEvent = new AdEvent(StringLookup.decode(""));
            this.observable.notifyObservers(adEvent);
        } else if (isAllFailed()) {
            if (parentGroup == null) {
                getWorker().recordRequestFinish(sessionId);
            }
        } else if (validateLoaderChain() && !hasSelected) {
            if (parentGroup == null) {
                getWorker().recordRequestFinish(sessionId);
            }
        } else {
            if (isBidding) {
                AdLoader top = pollTopLoader();
                if (top != null) {
                    getWorker().recordRequestFinish(sessionId);
                    return;
                }
                if (parentGroup == null) {
                    getWorker().recordRequestFinish(sessionId);
                    return;
                }
            }
            if (validateLoaderChain()) {
                getWorker().recordRequestFinish(sessionId);
            }
        }
    }

    StringBuffer getLog() {
        return logBuffer;
    }

    @Override
    protected void notifyLoaderFailed(AdLoader loader) {
        String message = logTag + StringLookup.decode("")
                + loader.getIndex() + StringLookup.decode("") + loader.getPositionId() + StringLookup.decode("");

        logBuffer.append(StringLookup.decode(""))
                .append(loader.getPriorityS()).append(StringLookup.decode(""))
                .append(StringLookup.decode("")).append(loader.getPositionId())
                .append(StringLookup.decode("")).append(loader.getWeightL()).append(StringLookup.decode(""));
        onLoaderResult(loader);
        loadAds();
    }


    /**
     * Observers receive an event whose source is this group. Otherwise the group fills from the
     * top loader, reports the winner on the UI thread and re-registers the worker cache.
     */
    protected void dispatchWinner(AdLoader topLoader) {
        if (hasObservers()) {
            AdEvent adEvent = new AdEvent(StringLookup.decode(""));
            adEvent.source = this;
            this.observable.notifyObservers(adEvent);
        } else {
            tryFillLoader(pollTopLoader());
            String message = this.logTag + StringLookup.decode("");
            ThreadUtils.runInUIThread(() -> notifyLoadedOnUi(topLoader));

            AdWorker adWorker = this.worker;
            if (adWorker != null) {
                adWorker.registerCache(this.workerKey);
            }
        }
    }

    protected void dispatchFailure() {
        if (hasObservers()) {
            AdEvent adEvent = new AdEvent(StringLookup.decode(""));
            this.observable.notifyObservers(adEvent);
        } else {
            // Even on failure, a cached top loader may still be used. In that case the group is
            // marked cancelled and selected, and onAdLoaded is reported instead of onAdFailed.
            if (tryFillLoader(null)) {
                hasSelected = true;
            }
            if (pollTopLoader() != null) {
                isCancelled = true;
                hasSelected = true;
                String message = logTag + StringLookup.decode("");
                ThreadUtils.runInUIThread(this::notifyAdLoaded);
            } else {
                String message = logTag + StringLookup.decode("");
                ThreadUtils.runInUIThread(this::notifyAdFailed);
            }
            AdWorker adWorker = this.worker;
            if (adWorker != null) {
                adWorker.registerCache(workerKey);
            }
        }
    }

    /**
     * Creates the observable on first use. Once it has observers, dispatchWinner, dispatchFailure
     * and loadAds send events instead of calling the listener.
     */
    public void addObserver(BiddingAdStratifyGroup biddingAdStratifyGroup) {
        if (this.observable == null) {
            this.observable = new AdEventObservable();
        }
        this.observable.addObserver(biddingAdStratifyGroup);
    }

    protected void finishLoading() {
        // Observers learn the tail ecpm only when requestAd has recorded one.
        if (hasObservers() && lastEcpm >= 0) {
            AdEvent adEvent = new AdEvent(StringLookup.decode(""));
            adEvent.ecpm = lastEcpm;
            this.observable.notifyObservers(adEvent);
        }
        if (parentGroup != null) {
            String message = logTag + StringLookup.decode("");
            // Clears this tier's log before the parent starts its own request.
            logBuffer.setLength(0);
            parentGroup.requestAd();
        } else {
            String message = logTag + StringLookup.decode("");
            dispatchFailure();
            // Set after a top-level failure so later successes are only cached, not dispatched.
            reported = true;
        }
    }

    /**
     * Shared scan state: bestLoaded is the first finished loader that succeeded, or the last
     * failed one, and current is the next loader to consider.
     */
    public static final class LoaderCursor {
        public AdLoader bestLoaded;
        public AdLoader current;
    }

    /**
     * Message sent to observer groups. type names the event, source is set only by dispatchWinner,
     * and ecpm is set only by finishLoading.
     */
    public static final class AdEvent {

        public static final String EVENT_LOADED = StringLookup.decode("");
        public static final String EVENT_FAILED = StringLookup.decode("");
        public static final String EVENT_SHOWN = StringLookup.decode("");
        public final String type;
        public WaterfallAdGroup source;
        public double ecpm;

        public AdEvent(String adEvent) {
            this.type = adEvent;
        }
    }

    /**
     * java.util.Observable only delivers when its changed flag is set and clears that flag after
     * delivering. Setting the flag on every call makes each notifyObservers reach all observers.
     */
    public static final class AdEventObservable extends Observable {
        @Override
        public void notifyObservers(Object obj) {
            setChanged();
            super.notifyObservers(obj);
        }
    }

}

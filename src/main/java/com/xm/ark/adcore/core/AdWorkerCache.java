/*
 * Deduplicates ad loads that share a virtual ad position id. The first worker to enqueue for a
 * position is marked pending and loads for real, while later workers are queued and told to wait.
 * When the first load succeeds, its loader is handed to each queued worker and the position is
 * cleared. When it fails or is cancelled, each queued worker gets onAdFailed. needsRequest tells a
 * worker whether its loader already covers the request, and one lazily created singleton holds all
 * state in a concurrent map of copy-on-write lists.
 */
package com.xm.ark.adcore.core;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class AdWorkerCache {

    /**
     * Position id to waiting entries; the first entry added to an empty list is the one doing the
     * load.
     */
    private final Map<String, CopyOnWriteArrayList<WorkerEntry>> workerLists = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final AdWorkerCache instance = new AdWorkerCache();
    }

    public static AdWorkerCache getInstance() {
        return AdWorkerCache.InstanceHolder.instance;
    }

    // Returns the other entries waiting on the same position, without the given worker
    private List<WorkerEntry> getWorkerList(AdWorker worker) {
        String vAdPosId = worker.getVAdPosId();
        if (vAdPosId == null) {
            return null;
        }
        if (workerLists.containsKey(vAdPosId)) {
            CopyOnWriteArrayList<WorkerEntry> list = workerLists.get(vAdPosId);
            if (list != null && !list.isEmpty()) {
                // A fresh probe entry can remove the worker because WorkerEntry equality compares
                // only the worker.
                WorkerEntry workerEntry = new WorkerEntry();
                workerEntry.worker = worker;
                list.remove(workerEntry);
                return list;
            }
        }
        return null;
    }

    /**
     * Returns true only when the worker was queued behind another loader and should wait. It
     * returns false for an empty id, for the first worker on a position, and for a worker already
     * listed or matching a pending entry.
     */
    public boolean enqueue(String vAdPosId, AdWorker worker) {
        if (TextUtils.isEmpty(vAdPosId)) {
            return false;
        }
        CopyOnWriteArrayList<WorkerEntry> workerList;
        if (workerLists.containsKey(vAdPosId)) {
            workerList = workerLists.get(vAdPosId);
            if (workerList == null) {
                workerList = new CopyOnWriteArrayList<>();
            }
        } else {
            workerList = new CopyOnWriteArrayList<>();
            workerLists.put(vAdPosId, workerList);
        }
        WorkerEntry workerEntry = new WorkerEntry();
        workerEntry.worker = worker;
        // An empty list means this worker becomes the loader, and the attached listener relays its
        // outcome to later waiters.
        if (workerList.isEmpty()) {
            workerEntry.pending = true;
            worker.addAdListener(new WorkerListener(worker){
                @Override
                public void onAdFailed(String msg) {
                    List<WorkerEntry> list = getWorkerList(worker);
                    if (list == null) {
                        return;
                    }
                    for (WorkerEntry pendingWorker : list) {
                        pendingWorker.worker.getListener().onAdFailed(msg);
                    }
                    // Dropping the key lets the next enqueue for this position start a new load.
                    workerLists.remove(worker.getVAdPosId());
                }

                @Override
                public void onAdLoaded() {
                    List<WorkerEntry> list = getWorkerList(worker);
                    if (list == null) {
                        return;
                    }
                    AdLoader currentLoader = worker.getCurrentLoader();
                    if (currentLoader != null) {
                        // Flags the loader as shared across the position, which makes needsRequest
                        // return false for workers holding it.
                        currentLoader.setVADPosIdRequest();
                        for (WorkerEntry pendingWorker : list) {
                            // The count is raised once per waiter before that waiter receives the
                            // same loader.
                            currentLoader.addCacheQuoteCount();
                            pendingWorker.worker.loadWithLoader(currentLoader);
                        }
                        workerLists.remove(worker.getVAdPosId());
                    } else {
                        // With no loader to hand over, the waiters are failed instead.
                        this.onAdFailed(StringLookup.decode(""));
                    }
                }
            });
            worker.markLoading();
            workerList.add(workerEntry);
            return false;
        }
        if (workerList.contains(workerEntry)) {
            WorkerEntry cacheWorkerEntry = workerList.get(workerList.indexOf(workerEntry));
            if (cacheWorkerEntry.worker == worker) {
                return false;
            }
            if (cacheWorkerEntry.pending) {
                StringLookup.decode("");
                StringLookup.decode("");
                return false;
            }
        }
        workerList.add(workerEntry);
        return true;
    }

    /**
     * Returns false only when the worker's loader is cached or was shared through a position. A
     * null worker, a null id, a missing loader or a loader that has transferred its show all
     * return true.
     */
    public boolean needsRequest(AdWorker worker) {
        StringLookup.decode("");
        String logPrefix = this + StringLookup.decode("");
        String vAdPosId = worker != null ? worker.getVAdPosId() : null;
        if (vAdPosId == null) {
            return true;
        }
        AdLoader currentLoader = worker.getCurrentLoader();
        if (currentLoader == null || currentLoader.isHasTransferShow()) {
            return true;
        }
        if (currentLoader.isCache()) {
            StringLookup.decode("");
            String s = currentLoader + StringLookup.decode("");
            return false;
        }
        if (currentLoader.isVADPosIdRequest()) {
            StringLookup.decode("");
            String tag = currentLoader + StringLookup.decode("");
            return false;
        }
        return true;
    }

    /**
     * Fails every worker still queued on the position, then removes the position even if no list
     * was found.
     */
    public void cancelWorker(AdWorker worker) {
        String vAdPosId = worker != null ? worker.getVAdPosId() : null;
        if (vAdPosId != null) {
            List<WorkerEntry> list = getWorkerList(worker);
            if (list != null) {
                for (WorkerEntry pendingWorker : list) {
                    pendingWorker.worker.getListener().onAdFailed(StringLookup.decode(""));
                }
            }
            workerLists.remove(vAdPosId);
        }
    }

    /**
     * Equality and hash use only the worker, so the pending flag never affects lookups; worker
     * must be non-null.
     */
    private static class WorkerEntry {

        private AdWorker worker;
        private boolean pending;

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof WorkerEntry))
                return false;
            WorkerEntry entry = (WorkerEntry) obj;
            return worker.equals(entry.worker);
        }

        @Override
        public int hashCode() {
            return worker.hashCode();
        }
    }

    /**
     * Holds the worker so the anonymous listener in enqueue can look up its position.
     */
    private static class WorkerListener extends InteractionAdListener {
        final AdWorker worker;

        public WorkerListener(AdWorker worker) {
            this.worker = worker;
        }
    }

}

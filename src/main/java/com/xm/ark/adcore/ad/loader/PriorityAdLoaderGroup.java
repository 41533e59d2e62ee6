/*
 * Extends BiddingAdStratifyGroup with a show path. The group's top loader is shown first, the
 * bidding group is the fallback, and when neither exists the show fails with code 500. A bidding
 * win moves the winner to the head of the group, so the next isReady or show picks it.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.obraren.step_obraren.StringLookup;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * The bidding group of a show-time request: it bids its loaders against the waterfall, keeps the
 * winner at its head and shows it (BiddingAdLoader is the preload twin that shows nothing).
 */
public class PriorityAdLoaderGroup extends BiddingAdStratifyGroup {

    public PriorityAdLoaderGroup(AdLoaderConfig config) {
        super(config);
        // The log tag joins lookup strings with positionId, the scene ad id and positionType.
        logTag = StringLookup.lookup("") + positionId + StringLookup.lookup("") + config.getSceneAdId()
                + StringLookup.lookup("") + positionType + StringLookup.lookup("");
    }

    @Override
    protected void notifyBiddingWin(AdLoader winnerLoader, AdLoader loserLoader) {
        // A null winner changes nothing. Otherwise the winner is detached from its current place,
        // cached under workerKey and put at the head, so pollTopLoader returns it next; the loser
        // is left untouched.
        if (winnerLoader != null) {
            logBuffer.append(StringLookup.lookup(""));
            detachLoader(winnerLoader);
            cacheLoader(workerKey, winnerLoader);
            insertLoaderAtHead(winnerLoader);
        }
    }

    @Override
    public boolean isReady() {
        // Ready when the group has a top loader or, failing that, when the bidding group reports
        // ready.
        if (pollTopLoader() != null) {
            return true;
        }
        return biddingGroup != null && biddingGroup.isReady();
    }

    @Override
    public void show(Activity activity, int scene) {
        AdLoader loader = pollTopLoader();
        if (loader != null) {
            // The polled loader is turned into an entity loader bound to this worker, its params,
            // session and listener, and is linked back to this group before it is shown.
            AdLoader entityLoader = loader.toEntity(context, getWorker(), workerParams, sessionId, listener);
            entityLoader.setParentAdLoaderStratifyGroup(this);
            entityLoader.show(activity, scene);
        } else if (biddingGroup != null) {
            biddingGroup.show(activity, scene);
        } else {
            // hasSelected is reset before the failure is reported to the listener as ErrorInfo
            // code 500.
            hasSelected = false;
            notifyShowFailed(new ErrorInfo(500, StringLookup.lookup("")));
        }
    }
}

/*
 * Reports the outcome of an ad bidding round back to the loaders involved: a winning loader is
 * told which loader it was compared against, and a losing loader which loader beat it. Both
 * methods return early on a null child and only call into the loader when it reports bidding mode,
 * so non-bidding loaders are passed over without any bidding callback.
 */
package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringLookup;

/**
 * 竟价相关上报出口
 */

public class AdBiddingReporter {

    private static final String logTag = StringLookup.decode("");
    private static final String fallbackLogTag = StringLookup.decode("");

    /**
     * @param child     当前加载的广告AdLoader
     * @param reference 与之竟价的AdLoader
     */
    static void reportBiddingWin(AdLoader child,
                                 AdLoader reference, AdLoader overrideReference) {
        StringLookup.decode("");
        if (child == null) {
            StringLookup.decode("");
            return;
        }
        // A non-null override replaces the reference passed in, so the winner is compared against
        // the override instead.
        reference = overrideReference == null ? reference : overrideReference;

        if (child.isBiddingMode()) {
            child.biddingECPMWin(reference);
            String message = StringLookup.decode("") + child.getSource().getSourceType()
                    + StringLookup.decode("") + child.getSceneAdId()
                    + StringLookup.decode("") + child.getPositionId()
                    + StringLookup.decode("");
        } else {
            // 不需要处理，非竞价广告数据直接跳过
            String message = StringLookup.decode("") + child.getSource().getSourceType()
                    + StringLookup.decode("") + child.getSceneAdId()
                    + StringLookup.decode("") + child.getPositionId()
                    + StringLookup.decode("");
        }
    }

    /**
     * @param child     当前加载的广告AdLoader
     * @param reference 与之竟价的AdLoader
     */
    public static void reportBiddingLoss(AdLoader child,
                                         AdLoader reference) {
        StringLookup.decode("");
        if (child == null) {
            return;
        }
        // With no winner given, the child itself is used as the reference, so biddingECPMLoss
        // never receives null from this method.
        reference = reference == null ? child : reference;
        if (child.isBiddingMode()) {
            child.biddingECPMLoss(reference);
            StringLookup.decode("");
        } else {
            StringLookup.decode("");
        }
    }
}

/*
 * Completes the given dsbridge handler first, so the page gets its answer, and only then clears
 * the callback stored in PendingAction.
 */
package com.quavafen.stepaward.business.web;

import wendu.dsbridge.CompletionHandler;

/** The DouYin page's JS interface: its pending completion answers the page and clears itself. */
public class DouYinWebInterface {

    static void access$5700(CompletionHandler handler) {
        handler.complete();
        PendingAction.INSTANCE.clearCallback();
    }
}

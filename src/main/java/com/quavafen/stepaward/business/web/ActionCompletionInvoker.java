/*
 * Wraps a dsbridge CompletionHandler as a Kotlin no-argument function; invoke passes the stored
 * handler to a static AdJsBridge accessor and returns null.
 */
package com.quavafen.stepaward.business.web;


import kotlin.jvm.functions.Function0;
import wendu.dsbridge.CompletionHandler;

public final class ActionCompletionInvoker implements Function0 {
    public final CompletionHandler completionHandler;

    public ActionCompletionInvoker(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }

    @Override
    public final Object invoke() {
        AdJsBridge.access$6000(this.completionHandler);
        return null;
    }
}

/*
 * Wraps a dsbridge CompletionHandler as a Kotlin no-argument function; invoke passes the stored
 * handler to a static DouYinWebInterface accessor and returns null.
 */
package com.quavafen.stepaward.business.web;


import kotlin.jvm.functions.Function0;
import wendu.dsbridge.CompletionHandler;

public final class DouYinCompletionInvoker implements Function0 {
    public final CompletionHandler completionHandler;

    public DouYinCompletionInvoker(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }

    @Override
    public final Object invoke() {
        DouYinWebInterface.access$5700(this.completionHandler);
        return null;
    }
}

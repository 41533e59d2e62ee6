package com.quavafen.stepaward.business.web;

import unnamed.Callback2;

import wendu.dsbridge.CompletionHandler;

public final class ActionCompletionInvoker implements Callback2 {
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

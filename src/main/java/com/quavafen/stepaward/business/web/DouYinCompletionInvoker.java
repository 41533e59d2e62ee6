package com.quavafen.stepaward.business.web;

import unnamed.Callback2;

import wendu.dsbridge.CompletionHandler;

public final class DouYinCompletionInvoker implements Callback2 {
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

/*
 * Runnable that holds a message; run hands it to AdVersionChecker.handleMessage.
 */
package com.xm.ark.debug.check;

public final class PendingAction implements Runnable {
    public final String message;

    public PendingAction(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        AdVersionChecker.handleMessage(message);
        throw null;
    }
}

/*
 * Lets a thread block until a set number of distinct integer event types have been signaled, or
 * until a timeout passes. signal records each type in a SparseBooleanArray and counts the
 * CountDownLatch down only on that type's first signal. await returns the latch's result.
 */
package com.xm.ark.adcore.utils.common;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 用来等待指定数量的不同事件完成，同一类型只计一次。计满指定数量后，await结束。
 */
public class CountDownGate {
    private final CountDownLatch latch;
    private final SparseBooleanArray signaled;

    public CountDownGate(int count) {
        this.latch = new CountDownLatch(count);
        this.signaled = new SparseBooleanArray();
    }

    private boolean isSignaled(int type) {
        return signaled.get(type);
    }

    private void markSignaled(int type) {
        signaled.put(type, true);
    }

    public boolean await(final long timeout, final TimeUnit timeUnit) throws Exception {
        // The result is true if the count reached zero before the timeout and false otherwise. An
        // interrupt while waiting is thrown to the caller.
        boolean b = this.latch.await(timeout, timeUnit);
        int idle = 0;
        while (idle < 10) {

            idle++;
        }

        return b;
    }

    /**
     * Synchronized so the check and the mark happen as one step, and two concurrent first signals
     * of the same type count once. For example, with count 2, the calls signal(1), signal(1),
     * signal(3) release await only on the third call.
     */
    public synchronized void signal(int requestType) {
        if (!isSignaled(requestType)) {
            markSignaled(requestType);
            this.latch.countDown();
        }
        int idle = 0;
        while (idle < 10) {

            idle++;
        }
    }
}

/*
 * Posts runnables to an Android Handler through wrappers, so a later removal can cancel exactly
 * the wrapper that was posted. Each post links a LinkedCallback node right after a sentinel head,
 * and the node holds the runnable and its WeakRunnable wrapper. All nodes share one lock.
 * removeCallbacks finds the node by runnable identity, unlinks it and cancels its wrapper. A
 * wrapper that runs unlinks its own node before calling the runnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.obraren.step_obraren.StringLookup;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HandlerScheduler {
    private Lock lock;

    public HandlerScheduler() {
        // The head and every node created by wrap share this lock, so all list edits are
        // serialized.
        this.lock = new ReentrantLock();
        this.head = new LinkedCallback(this.lock, null);
        this.callback = null;
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be constructed on a thread that has one.
        this.handler = new CallbackHandler();
    }

    // Sentinel head of the list of pending callbacks
    @VisibleForTesting
    final LinkedCallback head;

    private final Handler.Callback callback;

    private final CallbackHandler handler;

    private static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef = null;

        CallbackHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            if (this.callbackRef != null) {
                Handler.Callback callback = this.callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(message);
                }
            }
        }
    }

    static class LinkedCallback {
        @Nullable
        LinkedCallback next;
        @Nullable
        LinkedCallback prev;
        @NonNull
        final Runnable runnable;
        @NonNull
        Lock lock;
        @NonNull
        final WeakRunnable wrapper;

        public LinkedCallback(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper holds only weak references. This node's strong runnable field keeps the
            // runnable reachable while the node is linked from the head.
            this.wrapper = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Inserts the node right after this one. On the head the newest post comes first, so
         * posting A then B gives head, B, A.
         */
        public void push(@NonNull LinkedCallback linkedCallback) {
            this.lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = linkedCallback;
                }
                linkedCallback.next = this.next;
                this.next = linkedCallback;
                linkedCallback.prev = this;
            } finally {
                this.lock.unlock();
            }
        }

        @Nullable
        public WeakRunnable removeWrapper(Runnable runnable) {
            this.lock.lock();
            try {
                for (LinkedCallback linkedCallback = this.next; linkedCallback != null; linkedCallback = linkedCallback.next) {
                    if (linkedCallback.runnable == runnable) {
                        return linkedCallback.unlink();
                    }
                }
                return null;
            } finally {
                this.lock.unlock();
            }
        }

        public WeakRunnable unlink() {
            this.lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                this.prev = null;
                this.next = null;
                return this.wrapper;
            } finally {
                this.lock.unlock();
            }
        }
    }

    static class WeakRunnable implements Runnable {
        private final WeakReference<LinkedCallback> callbackRef;
        private final WeakReference<Runnable> runnableRef;

        WeakRunnable(WeakReference<Runnable> weakReference, WeakReference<LinkedCallback> weakReference2) {
            this.runnableRef = weakReference;
            this.callbackRef = weakReference2;
        }

        @Override
        public void run() {
            Runnable runnable = this.runnableRef.get();
            LinkedCallback linkedCallback = this.callbackRef.get();
            // The node is unlinked before the runnable runs, so a later removeCallbacks for it
            // finds nothing and does not touch the handler.
            if (linkedCallback != null) {
                linkedCallback.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    private WeakRunnable wrap(@NonNull Runnable runnable) {
        if (runnable != null) {
            LinkedCallback linkedCallback = new LinkedCallback(this.lock, runnable);
            this.head.push(linkedCallback);
            return linkedCallback.wrapper;
        }
        throw new NullPointerException(StringLookup.decode(""));
    }

    public final boolean postDelayed(Runnable runnable, long j) {
        return this.handler.postDelayed(wrap(runnable), j);
    }

    public final void removeCallbacks(Runnable runnable) {
        // Example: with head, B, A in the list, removing A walks past B, unlinks A so B becomes
        // last, then cancels A's wrapper on the handler.
        WeakRunnable removeWrapper = this.head.removeWrapper(runnable);
        if (removeWrapper != null) {
            this.handler.removeCallbacks(removeWrapper);
        }
    }
}

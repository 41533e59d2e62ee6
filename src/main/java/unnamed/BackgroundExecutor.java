/*
 * Work goes down one of two paths. A single worker thread runs execute(r) tasks one at a time in
 * the order they were submitted, and a main-looper handler runs post and the boolean form of
 * execute.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * execute(r): work off the main thread; execute(r, delayed) and post: work on the main looper.
 */
public class BackgroundExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * The delay in milliseconds for execute(r, true): a task posted at time t runs on the main
     * thread no sooner than t + 300.
     */
    static final long DELAY_MS = 300L;

    public static void execute(Runnable r) {
        WORKER.execute(r);
    }

    /** For UI work such as a toast (ToastUtils2): on the main looper, now or a moment later. */
    public static void execute(Runnable r, boolean delayed) {
        if (delayed) {
            postDelayed(r, DELAY_MS);
        } else {
            post(r);
        }
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * execute: work off the main thread (or on it when asked); post: work on the main looper.
 */
public class BackgroundExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void execute(Runnable r) {
        WORKER.execute(r);
    }

    public static void execute(Runnable r, boolean onMainThread) {
        if (onMainThread) {
            post(r);
        } else {
            execute(r);
        }
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }
}

/*
 * Main-thread work runs inline when the caller is already on the main looper and is otherwise
 * posted to a shared Handler. runOnMain and runInUiThread are aliases, and so is the delayed pair.
 * Background work goes to one worker thread, so tasks run one at a time in the order they were
 * submitted.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main looper (now or delayed) or on a background thread.
 */
public class MainThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void runOnMain(Runnable r) {
        runOnMainThread(r);
    }

    public static void runInUiThread(Runnable r) {
        runOnMainThread(r);
    }

    public static void runDelayed(Runnable r, long delayMillis) {
        // Always posted, even from the main thread, so the task runs only after the current one
        // finishes.
        MAIN.postDelayed(r, delayMillis);
    }

    public static void runInUiThreadDelayed(Runnable r, long delayMillis) {
        runDelayed(r, delayMillis);
    }

    /** Runs {@code r} off the main thread. */
    public static void execute(Runnable r) {
        WORKER.execute(r);
    }
}

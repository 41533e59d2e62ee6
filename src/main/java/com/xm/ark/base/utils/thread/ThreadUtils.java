package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 线程工具：主线程 Handler 与全局工作线程
 */
public class ThreadUtils {

    private static final Handler sUIHandler = new Handler(Looper.getMainLooper());
    private static Handler sWorkHandler;

    private static synchronized Handler getWorkHandler() {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("global-work-thread");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        return sWorkHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /**
     * @param runNowIfMain 已在主线程时是否立即执行（false 则总是投递到主线程队列）
     */
    public static void runInUIThread(Runnable runnable, boolean runNowIfMain) {
        if (runNowIfMain && isMainThread()) {
            runnable.run();
        } else {
            sUIHandler.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        sUIHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        sUIHandler.removeCallbacks(runnable);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        getWorkHandler().post(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        getWorkHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeFromGlobalWorkThread(Runnable runnable) {
        getWorkHandler().removeCallbacks(runnable);
    }
}

package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公共缓存线程池
 */
public class CommonCachedExecutors {

    private static volatile ExecutorService sExecutor;

    public static ExecutorService getInstance() {
        if (sExecutor == null) {
            synchronized (CommonCachedExecutors.class) {
                if (sExecutor == null) {
                    sExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return sExecutor;
    }

    public static void runInThread(Runnable runnable) {
        getInstance().execute(runnable);
    }
}

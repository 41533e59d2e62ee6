/*
 * Gives callers a delayed-post entry point that hands the task and the delay straight to
 * MainThreadHelper.runDelayed.
 */
package com.obraren.tool.utils;

/**
 * Posts a task to the main looper after a delay.
 */
public class TaskScheduler {
    public static void postDelayed(Runnable r, long delayMillis) {
        MainThreadHelper.runDelayed(r, delayMillis);
    }
}

/*
 * Holds two time helpers as JVM statics: an interval test on millisecond timestamps and a
 * coroutine countdown. The two-argument interval test reads the wall clock and hands off to the
 * three-argument one.
 */
package com.quavafen.stepaward.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Interval checks and a once-a-second countdown.
 */
class Timer {
    /**
     * For isWithinInterval, last 1000, now 1500 and interval 600 give 500 < 600, so true; a last
     * later than now gives a negative gap, which is also true.
     */
    companion object {
        /** Whether less than [interval] ms lie between [last] and [now]. */
        @JvmStatic
        fun isWithinInterval(last: Long, now: Long, interval: Long): Boolean = now - last < interval

        /** Whether less than [interval] ms have passed since [last]. */
        @JvmStatic
        fun isWithinInterval(last: Long, interval: Long): Boolean =
            isWithinInterval(last, System.currentTimeMillis(), interval)

        /** Counts [total] down to 1, one tick a second in [scope], then calls [onFinish]. */
        @JvmStatic
        fun countDown(total: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit): Job =
            scope.launch {
                // For total 3 this ticks 3, 2, 1, each followed by a one-second delay, so onFinish
                // runs about three seconds after launch; a total of 0 or less skips the loop and
                // finishes at once.
                for (left in total downTo 1) {
                    onTick(left)
                    // delay suspends without blocking and is cancellable, so cancelling the
                    // returned Job stops the ticks and onFinish is not called.
                    delay(1000)
                }
                onFinish()
            }
    }
}

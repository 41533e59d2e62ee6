package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown timer that supports pause/resume.
 */
public abstract class PausableCountdownTimer {

    private final long totalTime;
    private final long countDownInterval;
    private long elapsedTime = 0;

    private long startTime;
    private boolean running = false;

    private Handler handler = new TickHandler(this);

    public PausableCountdownTimer(long totalTime, long countDownInterval) {
        this.totalTime = totalTime;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Called with the accumulated elapsed time.
     *
     * @param elapsed elapsed time in milliseconds
     */
    public abstract void onTick(long elapsed);

    /**
     * Called when the entire countdown period has elapsed.
     */
    public abstract void onFinish(long totalTime);

    /**
     * Resume (or start) the countdown from wherever it was paused.
     */
    public synchronized PausableCountdownTimer resume() {
        running = false;
        if (totalTime <= elapsedTime) {
            onFinish(elapsedTime);
            return this;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    /**
     * Pause the countdown and record the elapsed time.
     */
    public synchronized PausableCountdownTimer pause() {
        // only a ticking timer (its next tick pending) has time to add
        if (!handler.hasMessages(1)) {
            return this;
        }
        handler.removeMessages(1);
        long prevStart = startTime;
        startTime = SystemClock.elapsedRealtime();
        elapsedTime += startTime - prevStart;
        onTick(elapsedTime);
        return this;
    }

    /**
     * Reset elapsed time to zero without restarting the timer.
     */
    public synchronized void reset() {
        elapsedTime = 0;
        running = false;
    }

    private static final int MSG_TICK = 1;

    private static class TickHandler extends Handler {

        private PausableCountdownTimer mTimer;

        public TickHandler(PausableCountdownTimer timer) {
            mTimer = timer;
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (mTimer) {
                if (mTimer.running) {
                    return;
                }
                // Accumulate the time since the last tick, then finish or schedule the next tick.
                long now = SystemClock.elapsedRealtime();
                mTimer.elapsedTime += now - mTimer.startTime;
                mTimer.startTime = now;
                if (mTimer.elapsedTime >= mTimer.totalTime) {
                    mTimer.onFinish(mTimer.elapsedTime);
                } else {
                    mTimer.onTick(mTimer.elapsedTime);
                    sendMessageDelayed(obtainMessage(MSG_TICK), mTimer.countDownInterval);
                }
            }
        }
    }

}

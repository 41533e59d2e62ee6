/*
 * Repeats a pausable countdown in rounds. Each onFinish call either restarts the countdown and
 * reports the rounds left to onProgress, or, once the count runs out, reports 0 and marks the
 * timer finished.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 可按轮次重复计时的定时器，每轮计时结束后回调 {@link #onProgress(int)}。
 */
public abstract class PausableTimer extends PausableCountdownTimer {

    private int remainingTicks;
    /**
     * Whether this timer counts itself as running: resume sets it, while pause, reset and
     * markFinished clear it.
     */
    private boolean running2 = false;

    public PausableTimer(long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval, Integer.MAX_VALUE);
    }

    public PausableTimer(long millisInFuture, long countDownInterval, int totalTicks) {
        super(millisInFuture, countDownInterval);
        this.remainingTicks = totalTicks;
    }

    @Override
    public final void onFinish(long millisUntilFinished) {
        // Integer.MAX_VALUE means unlimited rounds: the count is never decremented and every round
        // reports Integer.MAX_VALUE.
        if (remainingTicks == Integer.MAX_VALUE) {
            tickAndNotify();
            onProgress(Integer.MAX_VALUE);
            return;
        }
        // With totalTicks 3, the calls report 2, 1 and then 0, after which the timer is marked
        // finished and not restarted.
        remainingTicks--;
        if (remainingTicks > 0) {
            tickAndNotify();
            onProgress(remainingTicks);
        } else {
            onProgress(0);
            markFinished();
        }
    }

    /**
     * 暂停计时
     */
    public void reset2() {
        pause();
    }

    @Override
    public final synchronized PausableCountdownTimer resume() {
        if (running2) {
            return this;
        }
        running2 = true;
        return super.resume();
    }

    protected void markFinished(){
        running2 = false;
    }

    @Override
    public final synchronized PausableCountdownTimer pause() {
        running2 = false;
        return super.pause();
    }

    @Override
    public final synchronized void reset() {
        super.reset();
        running2 = false;
    }

    /**
     * reset clears running2 first, so the resume that follows is not skipped by its running check.
     */
    private void tickAndNotify() {
        reset();
        resume();
    }

    // 子类需覆盖此方法
    protected void onProgress(int i) {
        throw new NullPointerException();
    }

}

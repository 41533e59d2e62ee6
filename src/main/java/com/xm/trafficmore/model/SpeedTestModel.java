/*
 * Each startTest cancels the earlier tester, resets the round count and top speed, and builds a
 * SpeedTester whose callbacks write the LiveData: onStart sets progress to 0, each onProgress sets
 * the current speed and a progress step, and onFinish sets average, top and 100. release and
 * onCleared cancel the tester.
 */
package com.xm.trafficmore.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zensaza.traffic.util.speed.SpeedTester;

import java.util.Locale;

import unnamed.SpeedTestListener;

/**
 * The "More" tab's speed test: runs {@link #ROUNDS} download rounds with SpeedTester and publishes
 * the current, average and top download speed in Mbps and the progress (0..100); the listener hears
 * when the test ends.
 */
public class SpeedTestModel extends ViewModel {
    static final int ROUNDS = 5;
    static final int INTERVAL_MS = 200;

    private final MutableLiveData<String> speed = new MutableLiveData<>();
    private final MutableLiveData<String> averageSpeed = new MutableLiveData<>();
    private final MutableLiveData<String> maxSpeed = new MutableLiveData<>();
    private final MutableLiveData<Float> progress = new MutableLiveData<>();
    /**
     * Optional; when null, nobody is told that the test ended.
     */
    private SpeedTestListener listener;
    private SpeedTester tester;
    /**
     * rounds and max are per-test state, reset in startTest and changed only by the callbacks.
     */
    private int rounds;
    private float max;

    public void setListener(SpeedTestListener listener) {
        this.listener = listener;
    }

    public LiveData<String> getSpeed() {
        return speed;
    }

    public LiveData<String> getAverageSpeed() {
        return averageSpeed;
    }

    public LiveData<String> getMaxSpeed() {
        return maxSpeed;
    }

    public LiveData<Float> getProgress() {
        return progress;
    }

    public void startTest() {
        // Calling startTest again in the middle of a test cancels the running tester before the
        // counters are reset.
        release();
        rounds = 0;
        max = 0f;
        tester = new SpeedTester.Builder()
                .setCount(ROUNDS)
                .setInterval(INTERVAL_MS)
                .setCallback(new SpeedTester.Callback() {
                    // LiveData.setValue works only on the main thread, so these callbacks must
                    // arrive there.
                    @Override
                    public void onStart() {
                        progress.setValue(0f);
                    }

                    @Override
                    public void onProgress(long down, long up) {
                        rounds++;
                        float mbps = toMbps(down);
                        // max is the highest single-round speed, kept in Mbps.
                        max = Math.max(max, mbps);
                        speed.setValue(format(mbps));
                        // Progress moves in steps of 100/ROUNDS: with 5 rounds, the second report
                        // gives 40.
                        progress.setValue(100f * rounds / ROUNDS);
                    }

                    @Override
                    public void onFinish(long down, long up) {
                        // The down value onFinish receives is shown as the average, while the top
                        // speed comes from the rounds seen.
                        averageSpeed.setValue(format(toMbps(down)));
                        maxSpeed.setValue(format(max));
                        progress.setValue(100f);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                })
                .build();
        tester.start();
    }

    public void release() {
        if (tester != null) {
            tester.cancel();
            tester = null;
        }
    }

    @Override
    protected void onCleared() {
        release();
    }

    /** Bytes per second to megabits per second; a failed round (-1) counts as 0. */
    static float toMbps(long bytesPerSecond) {
        // E.g. 1_250_000 bytes/s × 8 / 1_000_000 = 10 Mbps.
        return Math.max(bytesPerSecond, 0L) * 8f / 1_000_000f;
    }

    private static String format(float mbps) {
        // Locale.US keeps the decimal point a '.', so 10 becomes "10.00".
        return String.format(Locale.US, "%.2f", mbps);
    }
}

/*
 * Measures network throughput by sampling TrafficStats' device-wide received and sent byte totals
 * on the main thread. start records the baseline counters and time, then posts sample every
 * interval milliseconds. Each sample turns the bytes counted since the previous sample into bytes
 * per second and passes them to both callbacks. Once duration has passed since start, onComplete
 * gets the average over the whole run and rescheduling stops; cancel clears the running flag and
 * every pending post.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Network speed measurement: samples the device's received and sent bytes every interval for a
 * duration, reporting the speeds (bytes per second) as it goes and at the end.
 */
public class SpeedMonitor {

    /**
     * Gets one onStart per start, one onProgress per sample with the speeds since the previous
     * sample, and one onComplete with the speeds averaged over the whole run.
     */
    public interface SpeedListener {
        void onStart();

        void onProgress(long downloadSpeedBps, long uploadSpeedBps);

        void onComplete(long downloadSpeedBps, long uploadSpeedBps);
    }

    /** Receives the current download speed after each sample. */
    public interface ResultCallback {
        void onResult(Long speed);
    }

    /**
     * Bound to the main looper, so every sample and every listener call it makes runs on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ResultCallback resultCallback;
    private final SpeedListener listener;
    private final long interval;
    private final long duration;

    private long startTime;
    private long startRx;
    private long startTx;
    /**
     * Counters and time of the previous sample, which each new sample measures against.
     */
    private long lastRx;
    private long lastTx;
    private long lastTime;
    /**
     * Checked at the top of sample, so no sample reports after cancel or after completion.
     */
    private boolean running;

    private SpeedMonitor(Builder builder) {
        this.resultCallback = builder.resultCallback;
        this.listener = builder.listener;
        this.interval = builder.interval;
        this.duration = builder.duration;
    }

    public void start() {
        // Ends any earlier run first, so two sampling chains never share these fields.
        cancel();
        running = true;
        startTime = lastTime = SystemClock.elapsedRealtime();
        startRx = lastRx = rxBytes();
        startTx = lastTx = txBytes();
        if (listener != null) {
            listener.onStart();
        }
        // onStart fires synchronously, and the first sample follows a full interval later.
        handler.postDelayed(this::sample, interval);
    }

    public void cancel() {
        running = false;
        // A null token removes every callback and message this handler holds, which means every
        // pending sample.
        handler.removeCallbacksAndMessages(null);
    }

    private void sample() {
        if (!running) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long rx = rxBytes();
        long tx = txBytes();
        // Example: 250000 more received bytes over 100 ms gives 250000 * 1000 / 100 = 2500000
        // bytes per second.
        long down = perSecond(rx - lastRx, now - lastTime);
        long up = perSecond(tx - lastTx, now - lastTime);
        lastRx = rx;
        lastTx = tx;
        lastTime = now;
        if (listener != null) {
            listener.onProgress(down, up);
        }
        if (resultCallback != null) {
            resultCallback.onResult(down);
        }
        // Elapsed time counts from start, so a run ends at the first sample at or past duration;
        // with the defaults of 100 and 2000 that is after about 20 samples.
        if (now - startTime >= duration) {
            running = false;
            if (listener != null) {
                // These are averages over the whole run from the start counters, not the last
                // interval's speeds.
                listener.onComplete(perSecond(rx - startRx, now - startTime), perSecond(tx - startTx, now - startTime));
            }
        } else {
            handler.postDelayed(this::sample, interval);
        }
    }

    private static long perSecond(long bytes, long millis) {
        // A zero or negative time span gives 0 instead of dividing by zero, and a falling counter
        // counts as 0 bytes.
        return millis <= 0 ? 0 : Math.max(0, bytes) * 1000 / millis;
    }

    private static long rxBytes() {
        long value = TrafficStats.getTotalRxBytes();
        // UNSUPPORTED maps to 0, so both ends of every delta are 0 and the speeds read 0.
        return value == TrafficStats.UNSUPPORTED ? 0 : value;
    }

    private static long txBytes() {
        long value = TrafficStats.getTotalTxBytes();
        return value == TrafficStats.UNSUPPORTED ? 0 : value;
    }

    public static class Builder {
        private ResultCallback resultCallback;
        private SpeedListener listener;
        private long interval = 100;
        private long duration = 2000;

        public Builder setResultCallback(ResultCallback callback) {
            this.resultCallback = callback;
            return this;
        }

        public Builder setListener(SpeedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public SpeedMonitor build() {
            return new SpeedMonitor(this);
        }
    }
}

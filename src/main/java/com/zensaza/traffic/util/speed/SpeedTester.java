/*
 * Measures network speed on one background thread. start spawns the thread, and run posts onStart,
 * times a HEAD request as the ping, then does count rounds of a timed GET download and a timed
 * POST upload, averaging them into onFinish. Every result reaches the main thread through post,
 * which checks the volatile cancelled flag both when queuing and when running, so after cancel no
 * further callback fires.
 */
package com.zensaza.traffic.util.speed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network speed test against the speed-test server (system property "app.baseUrl"): a ping, then
 * {@code count} rounds, one every {@code interval} ms, each timing one download (GET) and one upload
 * (POST of {@link #UPLOAD_SIZE} bytes). Speeds are in bytes per second. Callbacks come on the main
 * thread: onStart, onProgress after each round, onFinish with the averages.
 */
public class SpeedTester {
    static final int UPLOAD_SIZE = 256 * 1024;

    public interface Callback {
        void onStart();

        void onProgress(long down, long up);

        void onFinish(long down, long up);
    }

    /** Receives the ping in milliseconds as text, or null when the server can't be reached. */
    public interface PingListener {
        void onPing(String output);
    }

    private final Callback callback;
    private final PingListener pingListener;
    private final int count;
    private final int interval;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private Thread thread;

    private SpeedTester(Builder builder) {
        callback = builder.callback;
        pingListener = builder.pingListener;
        count = builder.count;
        interval = builder.interval;
    }

    static String baseUrl() {
        return System.getProperty("app.baseUrl", "http://127.0.0.1:8080/");
    }

    public void start() {
        // Cleared so that a tester cancelled earlier can run again; each call starts a fresh
        // thread.
        cancelled = false;
        thread = new Thread(this::run, "speed-test");
        thread.start();
    }

    public void cancel() {
        cancelled = true;
        if (thread != null) {
            // Interrupting ends a pending Thread.sleep between rounds at once. Whatever transfer
            // is running has its result discarded by the cancelled check once it returns.
            thread.interrupt();
        }
    }

    private void run() {
        post(() -> {
            if (callback != null) callback.onStart();
        });
        String ping = ping();
        post(() -> {
            if (pingListener != null) pingListener.onPing(ping);
        });
        long downTotal = 0, upTotal = 0;
        int rounds = 0;
        // With count 0 the loop never runs, so onStart and onPing arrive but onFinish never does.
        for (int i = 0; i < count && !cancelled; i++) {
            long down = download();
            long up = upload();
            if (cancelled) return;
            // A failed transfer returns -1 and adds 0 here, but it still counts as a round.
            // Downloads of 100, -1 and 200 B/s average (100+0+200)/3 = 100.
            downTotal += Math.max(down, 0);
            upTotal += Math.max(up, 0);
            rounds++;
            post(() -> {
                if (callback != null) callback.onProgress(down, up);
            });
            // The sleep sits only between rounds, so count 3 with interval 1000 adds two seconds
            // of waiting, not three.
            if (i < count - 1) {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        if (cancelled || rounds == 0) return;
        long avgDown = downTotal / rounds, avgUp = upTotal / rounds;
        post(() -> {
            if (callback != null) callback.onFinish(avgDown, avgUp);
        });
    }

    private void post(Runnable r) {
        if (!cancelled) main.post(() -> {
            if (!cancelled) r.run();
        });
    }

    private String ping() {
        try {
            long t0 = System.nanoTime();
            HttpURLConnection c = open("HEAD");
            c.getResponseCode();
            c.disconnect();
            // Elapsed nanoseconds divided by a million gives milliseconds as a double, e.g.
            // 12345678 ns becomes "12.345678". The time includes connecting.
            return String.valueOf((System.nanoTime() - t0) / 1_000_000.0);
        } catch (IOException e) {
            return null;
        }
    }

    /** Bytes per second of one GET, or -1 on failure. */
    private long download() {
        try {
            long t0 = System.nanoTime();
            HttpURLConnection c = open("GET");
            long bytes = 0;
            // The whole body is read and counted, so the measured rate covers connecting plus the
            // full transfer.
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) bytes += n;
            }
            c.disconnect();
            return perSecond(bytes, System.nanoTime() - t0);
        } catch (IOException e) {
            return -1L;
        }
    }

    /** Bytes per second of one POST, or -1 on failure. */
    private long upload() {
        try {
            long t0 = System.nanoTime();
            HttpURLConnection c = open("POST");
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(UPLOAD_SIZE);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new byte[UPLOAD_SIZE]);
            }
            // Reading the response code waits for the server to answer, so the time covers the
            // complete send and the reply.
            c.getResponseCode();
            c.disconnect();
            return perSecond(UPLOAD_SIZE, System.nanoTime() - t0);
        } catch (IOException e) {
            return -1L;
        }
    }

    private static long perSecond(long bytes, long nanos) {
        // Scales to a per-second rate, with nanos floored at 1 to avoid dividing by zero. For
        // example, 262144 bytes in 500000000 ns gives 262144 * 1e9 / 5e8 = 524288 B/s.
        return bytes * 1_000_000_000L / Math.max(nanos, 1L);
    }

    private static HttpURLConnection open(String method) throws IOException {
        // Every request goes to the same base URL from the app.baseUrl system property. Timeouts
        // are 5 s to connect and 10 s to read, and caches are off so each test moves real bytes.
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl()).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        c.setUseCaches(false);
        return c;
    }

    public static class Builder {
        private Callback callback;
        private PingListener pingListener;
        private int count = 1;
        private int interval = 1000;

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setPingListener(PingListener pingListener) {
            this.pingListener = pingListener;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public SpeedTester build() {
            return new SpeedTester(this);
        }
    }
}

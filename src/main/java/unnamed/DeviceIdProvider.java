/*
 * initialize starts the SDK once. Until the SDK's callback runs, fetchDeviceId queues its callers;
 * deliver then stores the id and drains the queue. The lock on the list guards the started flag,
 * the answered flag and the queue together.
 */
package unnamed;

import android.content.Context;

import cn.tongdun.android.shell.FMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device id of the Tongdun risk-control SDK (its black box), asked for once at start-up and handed to
 * whoever waits for it.
 */
public final class DeviceIdProvider {

    public interface DeviceIdCallback {
        void onDeviceId(String deviceId);
    }

    private static final List<DeviceIdCallback> waiting = new ArrayList<>();
    private static boolean started;
    private static boolean answered;
    private static String deviceId;
    private static long lastElapsed;

    private DeviceIdProvider() {
    }

    public static void initialize(Context context) {
        synchronized (waiting) {
            // A second call returns here, so the SDK starts only once per process.
            if (started) {
                return;
            }
            started = true;
        }
        Map<String, Boolean> options = new HashMap<>();
        // The SDK options switch off installed-package and sensor collection.
        options.put(FMAgent.OPTION_INSTALLPACKAGES_ENABLE, false);
        options.put(FMAgent.OPTION_SENSOR_ENABLE, false);
        FMAgent.initWithCallback(context.getApplicationContext(), FMAgent.ENV_PRODUCTION, options,
                DeviceIdProvider::deliver);
    }

    private static void deliver(String id) {
        List<DeviceIdCallback> callbacks;
        synchronized (waiting) {
            deviceId = id;
            answered = true;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        // Callbacks run outside the lock, so one of them can call fetchDeviceId again without
        // blocking. They run on whatever thread the SDK's callback uses.
        for (DeviceIdCallback callback : callbacks) {
            callback.onDeviceId(id);
        }
    }

    /** Answers with the device id; waits for the SDK's answer when it was started and has not answered. */
    public static void fetchDeviceId(DeviceIdCallback callback) {
        synchronized (waiting) {
            if (started && !answered) {
                waiting.add(callback);
                return;
            }
        }
        // Before initialize, or once the answer has arrived, the caller is answered at once: with
        // null before any answer and with the stored id after it.
        callback.onDeviceId(deviceId);
    }

    /** Keeps how long the server waited for the Tongdun id. */
    public static void reportElapsed(long elapsed) {
        lastElapsed = elapsed;
    }
}

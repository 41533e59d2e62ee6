/*
 * Observers are added once each and told in registration order. The registry is created lazily
 * under the class lock.
 */
package unnamed;

import android.content.Context;

import com.quavafen.charge.module.networkDataUsage.UsageCallback;

import java.util.ArrayList;
import java.util.List;

/** The data-usage observers; notifyUsageChanged() tells each of them. */
public class DataUsageRegistry {
    private static DataUsageRegistry instance;
    private final List<UsageCallback> callbacks = new ArrayList<>();

    private DataUsageRegistry() {
    }

    public static synchronized DataUsageRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new DataUsageRegistry();
        }
        return instance;
    }

    public void register(UsageCallback callback) {
        // contains compares with equals, so registering the same callback twice keeps one entry
        // and that callback is told only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void notifyUsageChanged() {
        // Iterating over a copy lets a callback register another one during notification without a
        // ConcurrentModificationException.
        for (UsageCallback callback : new ArrayList<>(callbacks)) {
            callback.onUsageChanged();
        }
    }
}

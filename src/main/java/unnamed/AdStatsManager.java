/*
 * Keeps an in-memory count per ad source type, guarded by the instance lock. Sending is handed to
 * ReportSender, using AdCoreContext's application context.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdCoreContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the ads shown per ad network, and sends the statistics waiting in the queue.
 */
public final class AdStatsManager {

    private static final AdStatsManager INSTANCE = new AdStatsManager();

    private final Map<String, Integer> shownBySource = new HashMap<>();

    private AdStatsManager() {
    }

    public static AdStatsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void recordAdShown(AdLoader loader) {
        // With no loader or no source there is nothing to count. A null source type is still
        // counted, because HashMap allows a null key.
        if (loader == null || loader.getSource() == null) {
            return;
        }
        String sourceType = loader.getSource().getSourceType();
        Integer count = shownBySource.get(sourceType);
        shownBySource.put(sourceType, count == null ? 1 : count + 1);
    }

    public void flush() {
        ReportSender.getInstance(AdCoreContext.getAppContext()).flush();
    }
}

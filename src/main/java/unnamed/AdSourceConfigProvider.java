/*
 * An eager, stateless singleton whose getConfigMap asks AdCacheStore again on every call, so each
 * caller sees the store's current content. Nothing is cached in this class.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;

/**
 * The ad-network keys that the server's global config gave (stored by AdCacheStore), by upper-case
 * network name. SceneAdParams falls back to them when the app gives no key.
 */
public final class AdSourceConfigProvider {

    private static final AdSourceConfigProvider INSTANCE = new AdSourceConfigProvider();

    private AdSourceConfigProvider() {
    }

    public static AdSourceConfigProvider getInstance() {
        return INSTANCE;
    }

    public Map<String, AdSourceIDConfig> getConfigMap() {
        return AdCacheStore.loadAdSourceConfigs();
    }
}

/*
 * Two-call contract for a stats cache: store one event with its properties, or send everything
 * stored.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A statistics cache as its users see it: cache one event, flush the cache to the server.
 */
public interface StatCacheUploader {
    void flush();

    void cacheData(String event, JSONObject properties);
}

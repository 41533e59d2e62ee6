/*
 * Keeps one long time value in shared preferences and holds a copy in memory; setCachedTime writes
 * both, and getCachedTime rereads storage only when the held value lags the clock by over 30
 * seconds.
 */
package unnamed;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

public class AdTimeStore {

    private final SharePrefenceUtils prefs;

    public AdTimeStore() {
        this.prefs = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.decode(""));
    }

    public void setCachedTime(long time) {
        prefs.putLong(StringLookup.decode(""), time);
        cachedTime = time;
    }

    private long cachedTime = 0;

    /**
     * 获取缓存的时间。
     * 距上次记录超过30秒时才重新从SharedPreferences读取。
     */
    public long getCachedTime() {
        // The held value itself is compared with the current millisecond clock; it starts at 0, so
        // the first call always reads from storage.
        if (System.currentTimeMillis() - cachedTime > 30000L) {
            cachedTime = prefs.getLong(StringLookup.decode(""));
        }
        return cachedTime;
    }

    /**
     * cachedTime缓存的超时时间
     */
    public long getCacheTimeout() {
        // Returns the same 30-second span that getCachedTime hard-codes, so changing one means
        // changing both.
        return 30 * 1000;
    }


}

/*
 * Wraps a GlobalConfigBean with the time it was cached and decides whether that cache is 24 hours
 * old or older.
 */
package com.xm.ark.adcore.ad.loader.cache;


import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Keep
public class GlobalConfigCache {

    /**
     * 有效期24小时
     */
    public static final long EXPIRED_TIMESTAMP = 24 * 60 * 60 * 1000L;

    /**
     * 缓存时间时间戳
     */
    public long cacheTimestamp;

    public GlobalConfigBean bean;

    /**
     * The no-arg constructor lets JSON parsing build instances, in which case cacheTimestamp comes
     * from the stored data.
     */
    public GlobalConfigCache() {
    }

    public GlobalConfigCache(GlobalConfigBean bean) {
        this.bean = bean;
        this.cacheTimestamp = System.currentTimeMillis();
        if (AdCoreContext.isDebug()) {
            logInfo();
        }
    }

    private void logInfo() {
        Date date = new Date(cacheTimestamp + EXPIRED_TIMESTAMP);
        SimpleDateFormat format = new SimpleDateFormat(StringLookup.resolve(""), Locale.SIMPLIFIED_CHINESE);
        String dateString = format.format(date);
        StringLookup.resolve("");
        dateString = StringLookup.resolve("") + dateString;
    }

    /**
     * A negative timestamp is clamped to 0 and so counts as expired. Example: cached at T, it is
     * still valid at T + 86,399,999 ms and expired at T + 86,400,000; a clock set back before T
     * gives a negative age and not expired.
     */
    public boolean isExpired() {
        long timestamp = Math.max(0, cacheTimestamp);
        long cacheTime = System.currentTimeMillis() - timestamp;

        return cacheTime >= EXPIRED_TIMESTAMP;
    }
}

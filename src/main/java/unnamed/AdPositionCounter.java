/*
 * Counts ad loads for two position types and keeps a running total in an MMKV store, so the total
 * carries over from the last stored value. Each counted load raises the total, passes it to the
 * caller's callback as a string, and writes it back under COUNT_KEY. The increment, callback and
 * write all run under one write lock.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPositionCounter implements AdLoadController {
    
    private final static String PREFIX_KEY = com.obraren.step_obraren.StringLookup.decode("");
    private final static String AD_ID_KEY = com.obraren.step_obraren.StringLookup.decode("");
    private final static String COUNT_KEY = com.obraren.step_obraren.StringLookup.decode("");

    /**
     * 对广告位计数需要
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV store = MMKVUtils.mmkvWithID(com.obraren.step_obraren.StringLookup.decode(""));
    /**
     * Read once at construction from the store. It defaults to 0 when nothing has been stored yet,
     * so counting resumes from the last persisted total.
     */
    private int count = store.getInt(com.obraren.step_obraren.StringLookup.decode(""), 0);

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public void setResultCallback(LoadCallback resultCallback) {
        // not used.
    }

    @Override
    public void loadAd(AdLoader adLoader, LoadCallback resultCallback) {
        // A null loader is dropped without calling the callback, so the caller gets no result.
        if (adLoader == null) return;
        final int adType = adLoader.getPositionType();
        // only position types 6 and 4 are counted
        if (adType == 6 || adType == 4) {
            // The write lock makes increment, callback and store one step, so two concurrent loads
            // cannot report the same number; starting from 7, two calls report 8 and then 9.
            lock.writeLock().lock();
            try {
                count ++;
                final String positionId = adLoader.getPositionId();
                String adIdKey = com.obraren.step_obraren.StringLookup.decode("") + positionId;
                String countInfo = com.obraren.step_obraren.StringLookup.decode("") + count;
                // The callback sees the value after the increment and before it is persisted. If
                // it throws, finally still releases the lock.
                resultCallback.onResult(String.valueOf(count));
                store.encode(COUNT_KEY, count);
            } finally {
                lock.writeLock().unlock();
            }
        }
    }
}

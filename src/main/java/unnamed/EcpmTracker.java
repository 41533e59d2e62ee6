/*
 * Keeps a running tally of ad impressions and their ecpm across app restarts, reporting a derived
 * value while the user is within a day of attribution. Each loadAd passes the ad's position and
 * ecpm to recordEcpm, which stops once more than a day has passed since attribution and otherwise
 * hands the ecpm to AdEcpmManager. The callback from there runs accumulate, which updates the
 * count, sum and last value under a write lock and saves them to MMKV as JSON. The constructor
 * restores those fields from stored JSON before any load.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringLookup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmTracker implements AdLoadController {
    private static final String statsKey = StringLookup.decode("");
    /**
     * Key under which accumulate writes the serialized Stats JSON after each update.
     */
    private static final String spareKey = StringLookup.decode("");
    /**
     * Guards adShowCount, accumulatedEcpm and lastEcpm, which accumulate reads and rewrites as one
     * step.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    // 存储广告ecpm数据的 MMKV
    private final MMKV store = MMKVUtils.mmkvWithID(StringLookup.decode(""));
    //当前广告展示次数
    private int adShowCount = 0;
    //当前累计ecpm值
    private BigDecimal accumulatedEcpm;
    //上次计算的arpu值
    private BigDecimal lastEcpm;

    // 初始化，从存储中恢复数据
    public EcpmTracker() {
        // A null default means nothing stored, so the fields keep their initial values.
        String storedData = store.decodeString(StringLookup.decode(""), null);
        if (!TextUtils.isEmpty(storedData)) {
            Stats stats = JSON.parseObject(storedData, Stats.class);
            if (stats != null) {
                adShowCount = stats.currentAdShowCount;
                // Totals are stored as decimal strings, so BigDecimal precision survives the round
                // trip.
                accumulatedEcpm = new BigDecimal(stats.accumulativeEcpm);
                lastEcpm = new BigDecimal(stats.accumulativeArpu);
            }
        }
        // Zero defaults when nothing was stored or parsing gave null, so accumulate can always
        // call add and compareTo.
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (lastEcpm == null) {
            lastEcpm = new BigDecimal(0);
        }
    }

    private void recordEcpm(String adPositionId, double ecpm, LoadCallback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long attrTime = userService.getUserAttributionTime();
            // 归因超过一天后不再记录
            if (System.currentTimeMillis() - attrTime > 24 * 60 * 60 * 1000L) {
                StringLookup.decode("");
                return;
            }
        }

        // Accumulation uses the value fetchEcpm hands back, not the raw ecpm passed in.
        AdEcpmManager.getInstance().fetchEcpm(ecpm, (ecpmResp) -> {
            accumulate(adPositionId, userService, callback, ecpmResp);
        });
    }

    private void accumulate(String adPositionId, IUserService userService, LoadCallback callback, BigDecimal ecpmResp) {
        //更新内存中的数据，需要锁
        lock.writeLock().lock();
        try {
            String positionLog = StringLookup.decode("") + adPositionId;
            String ecpmLog = StringLookup.decode("") + ecpmResp;
            String countLog = StringLookup.decode("") + adShowCount;
            String totalLog = StringLookup.decode("") + accumulatedEcpm.toString();
            String lastLog = StringLookup.decode("") + lastEcpm.toString();

            //本次累计
            adShowCount++;
            accumulatedEcpm = accumulatedEcpm.add(ecpmResp);
            String newCountLog = StringLookup.decode("") + adShowCount;
            String newTotalLog = StringLookup.decode("") + accumulatedEcpm.toString();
            // 累计ecpm乘以100后按千次折算
            BigDecimal arpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            String arpuLog = StringLookup.decode("") + arpu.toString();
            if (userService != null) {
                long attrTime1 = userService.getUserAttributionTime();
                // Checked again because time passes while fetchEcpm resolves.
                if (System.currentTimeMillis() - attrTime1 <= 24 * 60 * 60 * 1000L) {
                    // compareTo ignores scale, so 1.25 and 1.250 count as unchanged and no
                    // callback fires.
                    if (arpu.compareTo(lastEcpm) != 0) {

                        StringLookup.decode("");
                        if (callback != null) {
                            callback.onResult(arpu.toString());
                        }
                    }
                } else {
                    StringLookup.decode("");
                }
            }

            StringLookup.decode("");
            //记录本次结果，供下次比较
            lastEcpm = arpu;

            //将最新的数据持久化到存储
            String data = Stats.serialize(adShowCount, accumulatedEcpm.toString(), lastEcpm.toString());
            // Written while still holding the lock, so the stored snapshot matches memory.
            store.encode(spareKey, data);
        } catch (Throwable e) {
            // The exception propagates unchanged; the finally block still releases the lock.
            throw e;
        } finally {
            //释放锁
            lock.writeLock().unlock();
        }
    }

    @Override
    public void loadAd(AdLoader loader, LoadCallback callback) {
        recordEcpm(loader.getPositionId(), loader.getEcpm(), callback);
    }

    @Override
    public int getAdType() {
        // Fixed type code reported for every instance.
        return 10029;
    }

    @Override
    public void setResultCallback(LoadCallback callback) {
    }

    /**
     * JSON shape that the constructor reads back and that serialize writes.
     */
    private static class Stats {
        //广告已经展示过的次数，累计广告次数
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        //累计ecpm
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        //累计arpu
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        public static String serialize(int adCount, String ecpm, String arpu) {
            Stats stats = new Stats();
            stats.currentAdShowCount = adCount;
            stats.accumulativeEcpm = ecpm;
            stats.accumulativeArpu = arpu;
            return JSON.toJSONString(stats);
        }
    }
}

/*
 * Keeps one bid record per ad type id in memory and mirrors the whole map into an MMKV store as
 * JSON. The singleton loads stored records when it is created. recordBid, markShowed and the
 * expiry path of buildReport change the map and then schedule a full rewrite on a global worker
 * thread. buildReport turns a record into a string map for reporting and drops records older than
 * a day.
 */
package com.xm.ark.adcore.core.managers;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordManager {

    private static final String sTagPrimary = StringLookup.decode("");
    private static final String sTagSecondary = StringLookup.decode("");
    private static final String sStorageKey = StringLookup.decode("");

    /**
     * A concurrent map lets the worker thread serialise records while callers keep reading and
     * writing; keys iterate in ascending ad type order.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();
    private final MMKV storage;


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that creation thread-safe.
     */
    private static final class BidRecordManagerHolder {
        private static final BidRecordManager INSTANCE = new BidRecordManager();
    }

    public static BidRecordManager getInstance() {
        return BidRecordManagerHolder.INSTANCE;
    }

    /**
     * Loading in the constructor means the first caller of getInstance already sees persisted
     * records.
     */
    private BidRecordManager() {
        storage = MMKVUtils.mmkvWithID(StringLookup.decode(""));
        loadRecords();
    }

    private void loadRecords() {
        // A missing key yields an empty string, and parsing is skipped.
        String json = storage.decodeString(sStorageKey, "");
        if (!TextUtils.isEmpty(json)) {

            String contentt = StringLookup.decode("") + json;
            // The TypeReference keeps the generic types, so keys come back as Integer and values
            // as BidRecordBean.
            Map<Integer, BidRecordBean> stored = JSON.parseObject(
                    json,
                    new TypeReference<Map<Integer, BidRecordBean>>() {
                    }
            );
            if (stored != null && !stored.isEmpty()) {
                bidRecords.putAll(stored);
            }
        }
    }

    private void saveAsync() {
        // Each write runs off the calling thread and serialises the whole map as it stands at that
        // moment.
        ThreadUtils.runInGlobalWorkThread(this::persist);
    }

    private void persist() {
        String json = JSON.toJSONString(bidRecords);

        String contentt = StringLookup.decode("") + json;
        storage.encode(sStorageKey, json);
    }

    private boolean isExpired(BidRecordBean bean) {
        // A record expires once more than 86,400,000 ms have passed since requestTime; with
        // requestTime 1,000 it expires when the clock passes 86,401,000.
        boolean result = System.currentTimeMillis() - bean.requestTime > 24 * 60 * 60 * 1000L;

        return result;
    }

    public void recordBid(boolean adMisc, String adId, String adSessionId, String adProvider,
                          String adRequestId, int adTypeId, double ecpm, String sourceTypeName,
                          boolean isShown, long requestTypeToPosTypeId) {
        String pama = StringLookup.decode("") + adSessionId
                + StringLookup.decode("") + ecpm
                + StringLookup.decode("") + adTypeId
                + StringLookup.decode("") + adProvider
                + StringLookup.decode("") + adRequestId
                + StringLookup.decode("") + sourceTypeName
                + StringLookup.decode("") + adMisc
                + StringLookup.decode("") + adId
                + StringLookup.decode("") + isShown
                + StringLookup.decode("") + requestTypeToPosTypeId;


        // Calls with a null session or request id are dropped without touching the map.
        if (adSessionId == null || adRequestId == null) {
            // 参数异常时不处理
            return;
        }

        // The stored record survives only while it is unexpired, its sessionId equals adId, and
        // its ecpm is at least the new one; for example stored 5.0 against new 6.0 is replaced,
        // while against new 4.0 it is kept and nothing is saved.
        BidRecordBean existBean = bidRecords.get(adTypeId);
        if (existBean != null) {
            String bossName = StringLookup.decode("") + JSON.toJSONString(existBean);
        }
        if (existBean != null) {
            if (isExpired(existBean)) {
                existBean = null;
            } else if (!adId.equals(existBean.sessionId)) {
                existBean = null;
            } else if (existBean.ecpm < ecpm) {
                existBean = null;
            }
        }
        // Constructor order maps adId to sessionId, adSessionId to sourceSessionId, adProvider to
        // adPosId, adRequestId to adPositionId, and requestTypeToPosTypeId to requestTime.
        if (existBean == null) {
            bidRecords.put(adTypeId, new BidRecordBean(
                    adId,
                    adSessionId,
                    adProvider,
                    adRequestId,
                    adTypeId,
                    ecpm,
                    sourceTypeName,
                    isShown,
                    requestTypeToPosTypeId
            ));
            saveAsync();
        }


    }


    public void markShowed(String bossName, String pameName, int age) {
        String pama = StringLookup.decode("") + pameName
                + StringLookup.decode("") + age
                + StringLookup.decode("") + bossName;

        BidRecordBean bidRecordBean = bidRecords.get(age);
        // The showed flag is set and saved only when a record exists for this key and its
        // sourceSessionId equals pameName.
        if (bidRecordBean != null && pameName != null && pameName.equals(bidRecordBean.sourceSessionId)) {
            bidRecordBean.isShowed = true;
            saveAsync();
        }

    }

    public ArrayMap<String, String> buildReport(int workerAge, boolean Flag) {
        // Returns null when no record exists; an expired record is also removed and the removal
        // persisted.
        BidRecordBean bidRecordBean = bidRecords.get(workerAge);
        if (bidRecordBean == null) {
            // 没有竞价记录，返回 null
            return null;
        } else if (isExpired(bidRecordBean)) {
            bidRecords.remove(workerAge);
            saveAsync();
            return null;
        }
        ArrayMap<String, String> result = new ArrayMap<>();
        // The first value is picked by comparing sourceType against four strings in turn, with a
        // fifth string as the default.
        result.put(StringLookup.decode(""),
                StringLookup.decode("").equals(bidRecordBean.sourceType)
                        ? StringLookup.decode("") :
                        (StringLookup.decode("").equals(bidRecordBean.sourceType)
                                ? StringLookup.decode("") :
                                (StringLookup.decode("").equals(bidRecordBean.sourceType)
                                        ? StringLookup.decode("") :
                                        (StringLookup.decode("").equals(bidRecordBean.sourceType)
                                                ? StringLookup.decode("")
                                                : StringLookup.decode("")))));
        // The price is ecpm plus the configured offset, times 100, truncated to int: ecpm 1.234
        // with offset 0.1 gives 133.4, reported as "133".
        result.put(StringLookup.decode(""),
                "" + (int) ((bidRecordBean.ecpm + AdConfigSwitch.getInstance().getEcpmOffset()) * 100));
        result.put(StringLookup.decode(""),
                Flag ? StringLookup.decode("") :
                        StringLookup.decode(""));
        result.put(StringLookup.decode(""),
                bidRecordBean.isShowed
                        ? StringLookup.decode("") :
                        StringLookup.decode(""));
        return result;
    }

    @Keep
    private static class BidRecordBean {

        public String sessionId;
        public String adPosId;
        public String adPositionId;
        public int adPosType;
        public double ecpm;
        public String sourceType;
        public String sourceSessionId;
        public boolean isShowed;
        public long requestTime;

        public BidRecordBean() {
        }

        public BidRecordBean(String sessionId,
                             String sourceSessionId,
                             String adPosId,
                             String adPositionId,
                             int adPosType, double ecpm, String sourceType,
                             boolean isShowed, long requestTime) {
            this.sessionId = sessionId;
            this.adPosId = adPosId;
            this.adPositionId = adPositionId;
            this.adPosType = adPosType;
            this.ecpm = ecpm;
            this.sourceType = sourceType;
            this.isShowed = isShowed;
            this.requestTime = requestTime;
            this.sourceSessionId = sourceSessionId;
        }
    }

}

/*
 * Static helpers that read and write a few values in one named MMKV instance, each value under the
 * key held in its own constant. saveStringWithTime stores a string together with the current time,
 * and getStoredString and getSavedTime read those two back. saveString with getSavedString, and
 * saveLong with getStoredLong, are separate pairs.
 */
package unnamed;


import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringLookup;

/**
 * MMKV 读写帮助类。
 */
public class MmkvStore {
    private static final String mmkvId = StringLookup.lookup("");

    private static final String savedStringKey = StringLookup.lookup(""); // 带有时间戳的保存字符串
    private static final String timeKey = StringLookup.lookup(""); // 时间戳的键
    private static final String longKey = StringLookup.lookup(""); // 用于存储长整数的键
    private static final String stringKey = StringLookup.lookup(""); // 用于存储字符串的键

    /**
     * 获取 MMKV 中保存的时间戳
     */
    public static long getSavedTime(){
        // Returns 0 when no time has been stored yet.
        return getMmkv().getLong(timeKey,0);
    }

    /**
     * 获取 MMKV 中保存的字符串
     */
    public static String getSavedString(){
        // Returns an empty string, not null, when nothing was saved.
        String savedString =  getMmkv().getString(stringKey,"");

        return savedString;
    }

    /**
     * 保存长整数到 MMKV
     */
    public static void saveLong(long value){
        getMmkv().encode(longKey,value);
    }

    /**
     * 保存字符串及当前时间戳到 MMKV
     */
    public static void saveStringWithTime(String key){
        getMmkv().encode(savedStringKey,key);
        // The time is taken after the string is written, in milliseconds since the epoch; these
        // are two separate writes, not one atomic update.
        getMmkv().encode(timeKey,System.currentTimeMillis());
    }

    public static String getStoredString(){
        String state = getMmkv().getString(savedStringKey,"");

        return state;
    }

    public static long getStoredLong(){
        long time = getMmkv().getLong(longKey,0);

        return time;
    }

    public static void saveString(String value){
        getMmkv().encode(stringKey,value);
    }

    public static MMKV getMmkv(){
        // The instance is looked up again on every call instead of being kept in a field.
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);

        return mmkv;
    }
}

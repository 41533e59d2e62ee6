/*
 * Returns the MMKV instance that MMKVUtils.mmkvWithID gives for an ID. getMmkv simply delegates to
 * getInstance.
 */
package com.xm.ark.adcore.utils.common;


import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

/**
 * <p>
 * mmkv操作的工具类
 */

public class MmkvHelper {

    public static MMKV getInstance(String mmkvID) {
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvID);


        return mmkv;
    }

    public static MMKV getMmkv(String mmkvID) {
        return getInstance(mmkvID);
    }
}

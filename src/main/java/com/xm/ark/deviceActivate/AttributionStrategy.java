/*
 * Keeps the natural-traffic check result in a shared-preferences file and answers two questions
 * from it: whether the check still has to run, and whether the prejudge request should be used.
 * updateNatureState writes the outcome that the other two methods read.
 */
package com.xm.ark.deviceActivate;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 归因策略：自然量检测是否仍在进行、是否走预判接口；检测结果保存在本地
 */
public class AttributionStrategy {

    private static final String SP_NAME = "attribution_strategy";
    private static final String KEY_CHECKED = "nature_checked";
    private static final String KEY_NATURE = "is_nature";

    private static volatile AttributionStrategy sInstance;

    private final SharePrefenceUtils prefs;

    private AttributionStrategy() {
        prefs = new SharePrefenceUtils(AdCoreContext.getAppContext(), SP_NAME);
    }

    public static AttributionStrategy getInstance() {
        if (sInstance == null) {
            synchronized (AttributionStrategy.class) {
                if (sInstance == null) {
                    sInstance = new AttributionStrategy();
                }
            }
        }
        return sInstance;
    }

    /**
     * 还没有得到自然量检测结论时检测开启
     */
    public boolean isNatureCheckEnabled() {
        // Stays true until updateNatureState stores checked as true.
        return !prefs.getBoolean(KEY_CHECKED, false);
    }

    /**
     * Both values are written separately. Passing checked=false keeps the check enabled, whatever
     * isNature is.
     */
    public void updateNatureState(boolean isNature, boolean checked) {
        prefs.putBoolean(KEY_NATURE, isNature);
        prefs.putBoolean(KEY_CHECKED, checked);
    }

    /**
     * 已判定为非自然量后不再走预判接口，直接走设备激活
     */
    public boolean usePrejudge() {
        // Returns false only when a result was stored as checked and not natural. For example,
        // checked=true with isNature=false gives false, while an empty store gives true because
        // KEY_NATURE defaults to true.
        return !(prefs.getBoolean(KEY_CHECKED, false) && !prefs.getBoolean(KEY_NATURE, true));
    }
}

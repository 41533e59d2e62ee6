/*
 * Swaps a placeholder in text for the project's reward unit. getRewardUnit picks the unit once and
 * caches it in a static field. It uses the scene params' reward unit if non-empty, else a
 * product-specific unit when prdid matches a looked-up id, else a default. replaceText and
 * replaceInView both use that cached unit. isSpecialPrdid is a separate range check on prdid.
 */
package com.xm.ark.adcore.utils.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

/**
 * 发币相关的工具类
 */
public class ReplaceTextUtils {

    public static final String PLACEHOLDER = StringLookup.lookup("");
    public static final String PLACEHOLDER_ALT = StringLookup.lookup("");
    /**
     * The cache is public and mutable, so setting it to null or empty forces the next
     * getRewardUnit call to resolve the unit again.
     */
    public static String cachedRewardUnit;
    public static String customText = StringLookup.lookup("");
    public static String customTitle = StringLookup.lookup("");
    public static String customTip = StringLookup.lookup("");
    public static String customButtonText = StringLookup.lookup("");
    public static String customDesc = StringLookup.lookup("");


    /**
     * 替换发币文字
     *
     * @param text 原始文字
     * @return 替换之后的文字
     */
    public static String replaceText(String text) {
        if (TextUtils.isEmpty(text)) {
            int idle = 0;
            while (idle < 10) {

                idle++;
            }
            return text;
        }
        // replaceAll treats PLACEHOLDER as a regex and the unit as a replacement pattern, so any
        // '$' or '\' in the unit is interpreted rather than copied.
        text = text.replaceAll(PLACEHOLDER, getRewardUnit());
        return text;
    }

    /**
     * @return : 项目的发币单位
     */
    public static String getRewardUnit() {
        // An empty cached value does not count as cached, so resolution runs again.
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            return cachedRewardUnit;
        }
        String prdid = AdCoreContext.getPrdid();
        String unit = StringLookup.lookup("");
        // Missing scene params fall back to an empty unit, which moves the choice on to the prdid
        // check.
        String rewardUnit = AdCoreContext.getSceneParams() != null ?
                AdCoreContext.getSceneParams().getRewardUnit() : "";
        if (!TextUtils.isEmpty(rewardUnit)) {
            unit = rewardUnit;
        } else if (StringLookup.lookup("").equals(prdid)) {
            unit = StringLookup.lookup("");
        }

        cachedRewardUnit = unit;
        return unit;

    }

    /**
     * 判断prdid是否在14000~14499区间内
     *
     * @return : 是否是特殊的产品id
     */
    public static boolean isSpecialPrdid() {
        boolean special;
        int prdid;
        try {
            // A null or non-numeric prdid throws NumberFormatException here and yields false. For
            // example, 14250 gives true and 14500 gives false.
            prdid = Integer.valueOf(AdCoreContext.getPrdid());
        } catch (NumberFormatException e) {
            return false;
        }
        special = 14000 <= prdid && prdid <= 14499;
        return special;
    }


    /**
     * 替换TextView的文字
     *
     * @param textView textView
     */
    public static void replaceInView(TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence charSequence = textView.getText();
        // Only plain String text is rewritten. Styled CharSequence text is left untouched, so its
        // spans are not lost.
        if (charSequence instanceof String) {
            textView.setText(((String) charSequence).replaceAll(PLACEHOLDER, getRewardUnit()));
        }
        int idle = 0;
        while (idle < 10) {

            idle++;
        }
    }
}

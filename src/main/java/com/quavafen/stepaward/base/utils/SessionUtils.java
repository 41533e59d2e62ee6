/*
 * Answers three yes/no device checks, each a direct RomUtils vendor test with nothing cached, so
 * every call asks RomUtils again. The checks share no state and can be called in any order.
 */
package com.quavafen.stepaward.base.utils;

import com.blankj.utilcode.util.RomUtils;

/**
 * The device states that make a hot start count (ConditionUtils.isReady): a vendor ROM that
 * the app's background handling is written for (Xiaomi, OPPO, OnePlus).
 */
public class SessionUtils {
    public static boolean checkPrimaryState() {
        return RomUtils.isXiaomi();
    }

    public static boolean checkSecondaryState() {
        return RomUtils.isOppo();
    }

    public static boolean checkTertiaryState() {
        return RomUtils.isOneplus();
    }
}

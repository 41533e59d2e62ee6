/*
 * Stores the guide-finished flag in preferences under one key.
 */
package com.quavafen.stepaward.module.dialog.guide;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Whether the user has finished the new-user guide.
 */
public class GuideRewardUtils {
    static final String KEY_FINISH_GUIDE = "finish_guide";

    public static void setIsFinishGuide(boolean finished) {
        PrefsUtils.putBoolean(KEY_FINISH_GUIDE, finished);
    }

    public static boolean isFinishGuide() {
        // Reads false until setIsFinishGuide has stored a value.
        return PrefsUtils.getBoolean(KEY_FINISH_GUIDE, false);
    }
}

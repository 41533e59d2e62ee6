/*
 * Answers the ad-count queries of ISdkConfigService: the show count only says whether an ad
 * appeared today, and the click count is always zero.
 */
package com.xm.ark.common;

import android.content.Context;

import androidx.annotation.Keep;

import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.base.BaseModuleService;

import unnamed.AdShowDayTracker;

/**
 * 广告配置服务
 */
@Keep
public class SdkConfigService extends BaseModuleService implements ISdkConfigService {

    /**
     * 今日已展示过广告记 1，否则 0
     */
    @Override
    public int getAdShowTimes(Context context) {
        // Capped at 1, so an ad shown three times today still gives 1.
        return AdShowDayTracker.isShownToday() ? 1 : 0;
    }

    /**
     * 广告点击次数：不记录点击，记 0
     */
    @Override
    public int getAdClickTimes(Context context) {
        return 0;
    }
}

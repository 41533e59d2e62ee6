/*
 * Fallback statistics implementation. execUpload ignores its context, event and parameters, so
 * nothing is sent.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/**
 * 未配置三方统计时的默认实现：不上报
 */
class DefaultStatistics implements IThirdPartyStatistics {

    @Override
    public void execUpload(Context context, String event, JSONObject params) {
    }
}

package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.services.base.IModuleService;

/**
 * 广告配置服务
 */
public interface ISdkConfigService extends IModuleService {

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}

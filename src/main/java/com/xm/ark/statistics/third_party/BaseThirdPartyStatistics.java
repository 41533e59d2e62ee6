/*
 * Base for third-party statistics implementations. getService looks up the scene ad service from
 * ModuleService on every call and does not cache it.
 */
package com.xm.ark.statistics.third_party;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

/**
 * 三方统计实现的基类：提供 SDK 配置服务
 */
abstract class BaseThirdPartyStatistics implements IThirdPartyStatistics {

    protected IModuleSceneAdService getService() {
        return ModuleService.getService(IModuleSceneAdService.class);
    }
}

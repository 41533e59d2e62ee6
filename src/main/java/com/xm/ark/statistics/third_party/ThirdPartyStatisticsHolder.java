/*
 * Lazily creates one process-wide IThirdPartyStatistics on the first getInstance call. The
 * instance is built from the implementation class reported by the ad service, and
 * DefaultStatistics is used as the fallback.
 */
package com.xm.ark.statistics.third_party;


import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

/**
 * 三方数据统计实现 封装对象持有者
 */
public class ThirdPartyStatisticsHolder {

    //保存当前实例的对象
    private static volatile IThirdPartyStatistics instance = null;

    //创建三方统计实例
    private static void createInstance() {
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        //没有找到的话，将导致instance是一个默认对象
        if (!(adService.isSceneAdParamEmpty()) && adService.getThirdPartyStatisticsClass() != null) {
            Class<? extends IThirdPartyStatistics> clazz = adService.getThirdPartyStatisticsClass();
            try {
                instance = clazz.newInstance();
                return;
            } catch (Exception ignore) {
            }
        }
        instance = new DefaultStatistics();
    }

    /**
     * 获取当前实例
     */
    public static IThirdPartyStatistics getInstance() {
        // In this double-checked path, the volatile field lets later calls skip the lock. The
        // second null test under the lock prevents two threads from both creating an instance, and
        // any Throwable is rethrown as is.
        if (instance == null) {
            synchronized (IThirdPartyStatistics.class) {
                try {
                    if (instance == null) {
                        createInstance();
                    }
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        return instance;
    }

}

/*
 * Listens on the default EventBus for ConfigHolder events and starts or stops an AdCacheMonitor
 * from the ad frequency config. register() must be called before this instance receives any event,
 * and events are delivered on the main thread.
 */
package com.xm.ark.adcore.core.managers;

import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigHolder;

public class AdCacheController {

    private AdCacheMonitor cacheMonitor;

    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * A status of 1 creates, initialises and starts a monitor only when none exists, so repeated
     * events don't stack timers; any other status stops, releases and clears it. A config without
     * adFrequencyConfig changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(ConfigHolder configHolder) {
        GlobalConfigBean globalConfigBean = configHolder.getConfig();
        if (globalConfigBean != null && globalConfigBean.adFrequencyConfig != null) {
            // 读取配置是否开启广告缓存定时器
            if (globalConfigBean.adFrequencyConfig.highPriceUnshowRecycleStatus == 1) {
                if (cacheMonitor == null) {
                    cacheMonitor = new AdCacheMonitor();
                    cacheMonitor.onInit();
                    cacheMonitor.startCheck();
                }
            } else {
                if (cacheMonitor != null) {
                    cacheMonitor.stopTimer();
                    cacheMonitor.onRelease();
                }
                cacheMonitor = null;

                StringLookup.decode("");
                StringLookup.decode("");
            }
        }
    }
}

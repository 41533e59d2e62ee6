/*
 * Drives AdCacheController through the default EventBus. After register, each posted ConfigHolder
 * switches the cache monitor. Whether any subscriber for FlagHolder exists shows whether a monitor
 * is live.
 */
package com.xm.ark.adcore.core.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.ad.cacheNoty.FlagHolder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigHolder;

/**
 * The high-price cache monitor's switch: the ad core's start registers AdCacheController
 * (AdCoreContext.initCoreModules), and each global config that AdConfigSwitch applies comes as a ConfigHolder
 * event. With the recycle switch on, the controller starts a monitor (which then waits for its start flag);
 * with it off, it releases the monitor. (The config itself is not fetched: NetSeverUtils.getHost3, and the kept
 * one shares a blank key with its time stamp, AdCacheStore.java:28-41; README.)
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheControllerTest {

    /**
     * Fills only the frequency-config part the controller reads. The tests pass 1 to turn the
     * monitor on and 0 to turn it off.
     */
    private static ConfigHolder config(int highPriceUnshowRecycleStatus) {
        GlobalConfigBean bean = new GlobalConfigBean();
        bean.adFrequencyConfig = new GlobalConfigBean.AdFrequencyConfig();
        bean.adFrequencyConfig.highPriceUnshowRecycleStatus = highPriceUnshowRecycleStatus;
        return new ConfigHolder(bean);
    }

    @Test
    public void theGlobalConfigSwitchesTheCacheMonitorOnAndOff() {
        new AdCacheController().register();
        // Right after register there is no FlagHolder subscriber, so one that appears later can
        // only be the monitor the config started.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(FlagHolder.class));

        EventBus.getDefault().post(config(1));
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(FlagHolder.class));

        // Turning the switch off releases the monitor, which leaves the default bus with no
        // FlagHolder subscriber again.
        EventBus.getDefault().post(config(0));
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(FlagHolder.class));
    }
}

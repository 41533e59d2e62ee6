/*
 * Checks that AdImpressionLimiter puts loaders of a limited platform into a cooldown after a show,
 * lasting the configured limitedTime, while loaders of other platforms stay free. The limits
 * helper builds a GlobalConfigBean holding zero or one ImpressionLimit and passes it to
 * refreshLimits. The @After call with null clears the limits so they do not carry into later
 * tests. Shows are simulated by calling onAdShowed on each loader's adListener.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource2;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdImpressionLimiterTest {

    /**
     * Every loader has position type 12, which the limit names as the string "12". The limited and
     * free loaders differ only in platform, so the test isolates the platform match.
     */
    private static AdLoader loader(String adId, String platform) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(platform);
        item.setAdId(adId);
        item.setPriorityS(1);
        item.setThirdEcpm(2.0);
        item.setAdPositionType(12);
        return AdLoaderDispatcher.createLoader(RuntimeEnvironment.getApplication(), new PlaceholderAdSource2(platform),
                item, new InteractionAdListener(), new AdWorkerParams(), "2001");
    }

    /**
     * The limits of the global config, as AdConfigSwitch hands them on when it takes up a config
     * (the config's store and fetch stop on hidden strings: AdCacheStore.java:28-41, README).
     */
    private static void limits(GlobalConfigBean.ImpressionLimit limit) {
        GlobalConfigBean bean = new GlobalConfigBean();
        // A null limit becomes a null list rather than an empty one; that is how the teardown
        // removes all limits.
        bean.impressionLimits = limit == null ? null : Collections.singletonList(limit);
        AdImpressionLimiter.refreshLimits(bean);
    }

    @After
    public void noLimits() {
        limits(null);
    }

    @Test
    public void aLimitedPlatformCoolsDownForItsConfiguredTimeAfterAShow() {
        GlobalConfigBean.PlatformLimit platformLimit = new GlobalConfigBean.PlatformLimit();
        platformLimit.limitedPlatform = "LIMITED";
        // limitedTime 30 acts as seconds, as the idle steps below show: the loader is still
        // cooling at 1 s and free again at 31 s.
        platformLimit.limitedTime = 30;
        GlobalConfigBean.ImpressionLimit limit = new GlobalConfigBean.ImpressionLimit();
        limit.adPositionType = "12";
        limit.platformLimits = Collections.singletonList(platformLimit);
        limits(limit);
        AdLoader limited = loader("l1", "LIMITED");
        AdLoader free = loader("l2", "FREE");
        // Before any show the limited loader is not cooling down, so the cooldown starts from a
        // show and not from the config.
        assertFalse(AdImpressionLimiter.isInCooldown(limited));

        limited.adListener.onAdShowed();
        free.adListener.onAdShowed();

        // Idling 1 s runs any main-looper work from the shows and puts the clock 1 s into the 30 s
        // cooldown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AdImpressionLimiter.hasImpressionLimit(limited));
        assertTrue(AdImpressionLimiter.isInCooldown(limited));
        assertFalse(AdImpressionLimiter.hasImpressionLimit(free));
        assertFalse(AdImpressionLimiter.isInCooldown(free));
        // Another 30 s brings the total to 31 s, past the 30 s limit, so the cooldown has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(AdImpressionLimiter.isInCooldown(limited));
    }
}

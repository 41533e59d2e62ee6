/*
 * Checks how AdLoaderDispatcher.buildLoaders turns a PositionConfigBean into linked groups. Items
 * of equal priority form one PriorityAdLoaderGroup2 tier, and tiers are chained through
 * getParentGroup in priority order. Items of a type no factory makes are left out. When bid
 * configs are present, the root is a PriorityAdLoaderGroup whose bidding group holds the bid
 * sources. The @Before step sets up AdSourceManager with an app id, so a factory exists for ad
 * type 9.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderDispatcherTest {

    @Before
    public void sources() {
        AdSourceManager.getInstance(SceneAdParams.builder().withAppName("app").withBaiduAppId("bd-1").build());
    }

    // Every network's key is a hidden (blank) string, so the config names the platform "" and the
    // built-in (Baidu) factory makes its express loader for ad type 9.
    private static PositionConfigBean.PositionConfigItem item(String adId, int priority) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("");
        item.setAdType(9);
        item.setAdId(adId);
        item.setPriorityS(priority);
        item.setThirdEcpm(3.0);
        return item;
    }

    /**
     * Assembles a request for position type 3 and scene key s1 with a fresh AdWorker. A null bid
     * becomes an empty bid list, not null.
     */
    private static AdLoaderStratifyGroup build(PositionConfigBean.PositionConfigItem bid,
            PositionConfigBean.PositionConfigItem... items) {
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(3);
        config.setAdConfig(new ArrayList<>(Arrays.asList(items)));
        config.setBidConfigs(bid == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(bid)));
        AdLoaderDispatcher.RequestParams params = new AdLoaderDispatcher.RequestParams();
        params.sceneKey = "s1";
        params.context = RuntimeEnvironment.getApplication();
        params.positionConfig = config;
        params.worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("5001"));
        return AdLoaderDispatcher.buildLoaders(params);
    }

    @Test
    public void eachPriorityOfTheStrategyBecomesAWaterfallTierChainedToTheNext() {
        PositionConfigBean.PositionConfigItem unmade = item("x", 1);
        unmade.setAdType(1); // no factory makes a loader of this type: the placeholder is dropped (502)
        // Worked case: priorities 1, 1, 1, 2 with one unmade item give a first tier of 2 loaders
        // (a and b), a second tier of 1 (c), and no third tier.
        AdLoaderStratifyGroup root = build(null, item("a", 1), unmade, item("b", 1), item("c", 2));

        assertSame(PriorityAdLoaderGroup2.class, root.getClass());
        assertEquals(2, root.getLoaderCount());
        assertEquals(1, root.getParentGroup().getLoaderCount());
        assertNull(root.getParentGroup().getParentGroup());
    }

    @Test
    public void bidSourcesFormABiddingGroupInFrontOfTheWaterfall() {
        // One bid item at priority 0 and one waterfall item: the root holds the one waterfall
        // loader and its bidding group holds the one bid loader.
        AdLoaderStratifyGroup root = build(item("bid", 0), item("a", 1));

        assertSame(PriorityAdLoaderGroup.class, root.getClass());
        assertEquals(1, root.getLoaderCount());
        // The cast holds because the root's class, PriorityAdLoaderGroup, is checked to be a
        // BiddingAdStratifyGroup.
        assertEquals(1, ((BiddingAdStratifyGroup) root).getBiddingGroup().getLoaderCount());
    }
}

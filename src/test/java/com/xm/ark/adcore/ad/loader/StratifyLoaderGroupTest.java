/*
 * Hands a StratifyLoaderGroup a single loader that was built through AdLoaderDispatcher and
 * already marked as loaded. The test observes the group through the events list that the config's
 * listener fills. One test checks that requestAd reports loaded right away. The other checks that
 * once a loader passed through toCache has been shown, and no other loader is in the pools, the
 * group is no longer ready.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource2;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdWorkerSessions;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StratifyLoaderGroupTest {

    /**
     * JUnit makes a new instance for each test, so events never carries over between tests.
     */
    private final List<String> events = new ArrayList<>();

    /** A loader taken from a pool: it has loaded already. */
    private static AdLoader loaded(String platform) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(platform);
        item.setAdId("s" + platform);
        item.setPriorityS(1);
        item.setThirdEcpm(2.0);
        item.setAdPositionType(13);
        AdLoader loader = AdLoaderDispatcher.createLoader(RuntimeEnvironment.getApplication(),
                new PlaceholderAdSource2(platform), item, null, new AdWorkerParams(), "4001");
        // Set directly, so the group sees a finished load without any network request.
        loader.loadSucceed = true;
        return loader;
    }

    /** The group AdWorker binds a cached loader to (AdWorker.bindLoader), started. */
    private StratifyLoaderGroup served(AdLoader loader) {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("4001"));
        // Opens the worker under session s1, the same id given to the config's position.
        AdWorkerSessions.open(worker, "s1");
        AdLoaderConfig config = new AdLoaderConfig();
        config.setAdWorker(worker);
        config.setAdId("4001");
        config.setContext(RuntimeEnvironment.getApplication());
        config.setPositionId("s1");
        config.setListener(new IAdListener2() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
        });
        StratifyLoaderGroup group = StratifyLoaderGroup.create(config, loader);
        group.requestAd();
        // Runs what requestAd posted to the main looper, so events are settled when served
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return group;
    }

    @Test
    public void aCachedLoaderServesItsPositionAtOnce() {
        served(loaded("NONE"));
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void aCachedLoaderShownAlreadyWithNoOtherInThePoolsIsNotReady() {
        StratifyLoaderGroup group = served(loaded("NONE").toCache());
        try {
            group.show(Robolectric.buildActivity(Activity.class).get(), -1);
        } catch (NullPointerException stoppedAfterTheHandOver) {
            // the ad is handed over, then AdLoader.java:688 wants the worker's own group (README)
        }

        // The only loader has been used by show, so nothing is left to make the group ready.
        assertFalse(group.isReady());
    }
}

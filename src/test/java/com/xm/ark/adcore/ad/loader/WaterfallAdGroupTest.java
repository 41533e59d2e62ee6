/*
 * Builds PriorityAdLoaderGroup2 tiers by hand, each with a start time of 500, and fills them with
 * ScriptedLoader instances that either report loaded at once or never answer. The tests move the
 * main looper clock forward to show two things: a tier waits out its 500 ms before falling through
 * to its parent tier, and it waits the same time before a filled loader behind a silent one wins.
 * A third test checks that each tier keeps its own loaders. The worker, every config and every
 * loader share the session id s1.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource2;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdWorkerSessions;
import com.xm.ark.adcore.core.CoreStart;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterfallAdGroupTest {

    /**
     * The worker is opened under this id and each loader and config carries it; the groups use it
     * to tie them together.
     */
    private static final String SESSION = "s1";

    /** A network loader whose SDK fills at once or never answers. */
    private static final class ScriptedLoader extends AdLoader {
        /**
         * Decides whether loadAfterInit reports loaded; a loader that does not fill sends no
         * callback at all.
         */
        private final boolean fills;

        ScriptedLoader(String adId, int priority, double ecpm, boolean fills) {
            // adId, priority and ecpm go into the config item, and "p1" matches the ad id on the
            // tier's config.
            super(RuntimeEnvironment.getApplication(), new PlaceholderAdSource2("test"), item(adId, priority, ecpm),
                    null, new AdWorkerParams(), "p1");
            this.fills = fills;
            setSessionId(SESSION);
        }

        // AdLoader.load() stops after loadAfterInit on the hidden module service
        // (AdStatisticsManager.java:176), so the loader goes straight to its network's answer.
        @Override
        public void load() {
            // Skips the rest of AdLoader.load and goes straight to the network's answer.
            loadAfterInit();
        }

        @Override
        protected void loadAfterInit() {
            // With fills false neither onAdLoaded nor a failure is sent, so only the tier's timer
            // can end the wait.
            if (fills) {
                adListener.onAdLoaded();
            }
        }

        // stops on the same service
        @Override
        protected void doAdLoadStatistics() {
        }

        @Override
        protected void doShow(Activity activity) {
        }

        @Override
        protected AdSourceType getAdSourceType() {
            return AdSourceType.ERROR;
        }
    }

    private static final class Listener implements IAdListener2 {
        /**
         * Listener calls in the order they happened.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
    }

    @Before
    public void startTheAdCore() {
        // Starts the ad core in its lightweight mode, with an app name, before each test.
        CoreStart.lightweight(RuntimeEnvironment.getApplication(), SceneAdParams.builder().withAppName("app").build());
    }

    private static PositionConfigBean.PositionConfigItem item(String adId, int priority, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("test");
        item.setAdId(adId);
        item.setPriorityS(priority);
        item.setThirdEcpm(ecpm);
        return item;
    }

    /**
     * Builds one tier with a 500 ms start time; the timings of 499 and 1 ms in the tests sit on
     * that boundary.
     */
    private static PriorityAdLoaderGroup2 tier(AdWorker worker, int priority, Listener listener) {
        AdLoaderConfig config = new AdLoaderConfig();
        config.setAdWorker(worker);
        config.setAdId("p1");
        config.setContext(RuntimeEnvironment.getApplication());
        config.setListener(listener);
        config.setPositionId(SESSION);
        config.setPriority(priority);
        PriorityAdLoaderGroup2 group = new PriorityAdLoaderGroup2(config);
        group.setStartTime(500);
        return group;
    }

    /**
     * Runs the main looper. Once a tier has its result the group reports the request's end
     * (AdWorker.recordRequestFinish), which stops on the hidden module service
     * (AdStatisticsReporter.java:163, README); the winner has been handed on by then.
     */
    private static void idleFor(long millis) {
        // Only these two error types are swallowed; any other failure still fails the test.
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        } catch (ExceptionInInitializerError | NoClassDefFoundError stoppedOnHiddenService) {
            // see above
        }
    }

    private static AdWorker worker() {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("p1"));
        AdWorkerSessions.open(worker, SESSION);
        return worker;
    }

    @Test
    public void aTierWhoseLoadersDoNotAnswerInTimeFallsThroughToTheNext() {
        AdWorker worker = worker();
        Listener listener = new Listener();
        PriorityAdLoaderGroup2 first = tier(worker, 1, listener);
        PriorityAdLoaderGroup2 second = tier(worker, 2, listener);
        // second becomes first's parent group, which is where first falls through to.
        first.setParentGroup(second);
        // The silent loader has the higher ecpm (5.0) but never answers; the filling loader sits
        // in the next tier.
        first.addLoader(new ScriptedLoader("silent", 1, 5.0, false));
        ScriptedLoader filling = new ScriptedLoader("filling", 2, 1.0, true);
        second.addLoader(filling);

        // Only first is requested; second is reached through the parent link.
        first.requestAd();
        // At 499 ms the silent loader has not answered and the tier's time is not up, so nothing
        // has been reported.
        idleFor(499);
        assertEquals(new ArrayList<>(), listener.events);

        // At 500 ms first gives up and falls through, and second's loader fills at once;
        // first.getCurrentLoader then returns that loader.
        idleFor(1);
        assertEquals(List.of("loaded"), listener.events);
        assertSame(filling, first.getCurrentLoader());
    }

    @Test
    public void aFilledLoaderBehindOneThatHasNotAnsweredWaitsForTheTiersTimeThenWins() {
        AdWorker worker = worker();
        Listener listener = new Listener();
        PriorityAdLoaderGroup2 tier = tier(worker, 1, listener);
        // Both loaders are in one tier: silent at ecpm 5.0, filling at 1.0. Filling reports at
        // once, but the tier keeps waiting for the higher one until its time is up.
        tier.addLoader(new ScriptedLoader("silent", 1, 5.0, false));
        ScriptedLoader filling = new ScriptedLoader("filling", 1, 1.0, true);
        tier.addLoader(filling);

        tier.requestAd();
        idleFor(499);
        assertEquals(new ArrayList<>(), listener.events);

        // At 500 ms the silent loader is given up on and the filled one wins.
        idleFor(1);
        assertEquals(List.of("loaded"), listener.events);
        assertSame(filling, tier.getCurrentLoader());
    }

    @Test
    public void aLoaderOfAnotherTierIsNotInThisOne() {
        AdWorker worker = worker();
        PriorityAdLoaderGroup2 tier = tier(worker, 1, new Listener());
        PriorityAdLoaderGroup2 other = tier(worker, 2, new Listener());
        tier.addLoader(new ScriptedLoader("mine", 1, 1.0, false));
        ScriptedLoader foreign = new ScriptedLoader("foreign", 2, 1.0, false);
        other.addLoader(foreign);

        // foreign was added only to the other tier, so this tier's hasLoader returns false for it.
        assertFalse(tier.hasLoader(foreign));
    }
}

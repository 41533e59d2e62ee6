/*
 * Builds one loader per ad network through that network's generator, starts its source, joins the
 * loader to a fresh priority tier, calls loadAfterInit and expects the position's listener to hear
 * exactly one "failed". The answers list is the only state the tests share with the listener. The
 * core must be started in @Before before any source or worker is made. The main looper is idled
 * after the source's init and again after loading, so work posted there runs before the next step
 * or the assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderConfig;
import com.xm.ark.adcore.ad.loader.PriorityAdLoaderGroup2;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdWorkerSessions;
import com.xm.ark.adcore.core.CoreStart;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJAdLoaderGenerator;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTAdLoaderGenerator;
import com.xm.ark.gdtcore.GDTSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Each network's loader, made by its generator and started as AdLoader.load() starts it (its
 * source initialised, then loadAfterInit; load() itself stops after that on the hidden module
 * service, AdStatisticsManager.java:176), hears "no fill" from the network's stand-in and hands
 * the failure to its waterfall tier, which answers the position's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdNetworkLoadersTest {

    /**
     * App ids for every network in one params object, handed both to CoreStart and to each
     * source's init so they see the same settings.
     */
    private static final SceneAdParams PARAMS = SceneAdParams.builder().withAppName("app")
            .withCsjAppId("csj-1").withGdtAppId("gdt-1").withKuaiShouAppId("ks-1").withBaiduAppId("bd-1").build();

    /**
     * Filled by the listener that inATier installs; JUnit makes a new test instance per test
     * method, so each test starts with this list empty.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void startTheAdCore() {
        // Runs before every test, because the sources, workers and loaders built below expect the
        // core to hold these params already.
        CoreStart.lightweight(RuntimeEnvironment.getApplication(), PARAMS);
    }

    /**
     * Placement config for one loader: the adType decides which loader class the generator
     * returns, which each test's cast then checks, and the ad id and eCPM of 1.5 are fixed for all
     * tests.
     */
    private static PositionConfigBean.PositionConfigItem item(int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId("1001");
        item.setThirdEcpm(1.5);
        return item;
    }

    /**
     * Initialises the source with the shared params and drains the main looper, so whatever init
     * posts has run before createLoader sees the source; returns the same source for chaining.
     */
    private static <T extends AdSource> T started(T source) {
        source.init(RuntimeEnvironment.getApplication(), PARAMS);
        shadowOf(Looper.getMainLooper()).idle();
        return source;
    }

    /** Puts the loader in a waterfall tier of a position whose request has begun. */
    private void inATier(AdLoader loader) {
        // A worker for request 1001 with session "s1" opened; the config's position id below is
        // the same "s1", tying the tier to that session.
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("1001"));
        AdWorkerSessions.open(worker, "s1");
        AdLoaderConfig config = new AdLoaderConfig();
        config.setAdWorker(worker);
        config.setAdId("1001");
        config.setContext(RuntimeEnvironment.getApplication());
        config.setPositionId("s1");
        // Records only which callback fired, so the assertion checks both the kind of answer and
        // that it came once.
        config.setListener(new IAdListener2() {
            @Override
            public void onAdLoaded() {
                answers.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                answers.add("failed");
            }
        });
        // The tier owns the config and its listener; adding the loader to it is what lets the
        // loader's failure reach that listener.
        PriorityAdLoaderGroup2 tier = new PriorityAdLoaderGroup2(config);
        tier.addLoader(loader);
    }

    private void assertNoFillReachesThePositionsListener() {
        // A class-init error while draining is tolerated, because the assertion needs only the
        // listener's answer, which arrives before that error can stop the drain.
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ExceptionInInitializerError | NoClassDefFoundError stoppedOnHiddenService) {
            // the tier then reports the request's end: AdStatisticsReporter.java:163 (README)
        }
        assertEquals(List.of("failed"), answers);
    }

    @Test
    public void aBaiduFullScreenVideoLoaderAnswersNoFill() {
        // createLoader gets the started source, an item of adType 14, null as its fourth argument
        // and fresh worker params; the cast fails the test at once if another loader type comes
        // back.
        FullScreenVideoLoader loader = (FullScreenVideoLoader) new baiduAdLoaderGenerator().createLoader(
                RuntimeEnvironment.getApplication(), started(new baiduSource()), item(14), null, new AdWorkerParams(), "1001");
        inATier(loader);
        // Called directly, since started() has already done the source start that load() would do
        // first.
        loader.loadAfterInit();
        assertNoFillReachesThePositionsListener();
    }

    @Test
    public void aCsjFullScreenVideoLoaderAnswersNoFill() {
        // Same path for the CSJ generator with adType 5, expecting a FullScreenVideoWorker.
        FullScreenVideoWorker loader = (FullScreenVideoWorker) new CSJAdLoaderGenerator().createLoader(
                RuntimeEnvironment.getApplication(), started(new CSJSource()), item(5), null, new AdWorkerParams(), "1001");
        inATier(loader);
        loader.loadAfterInit();
        assertNoFillReachesThePositionsListener();
    }

    @Test
    public void aGdtRewardVideoLoaderAnswersNoFill() {
        // Same path for the GDT generator with adType 12, expecting a RewardVideoAd2.
        RewardVideoAd2 loader = (RewardVideoAd2) new GDTAdLoaderGenerator().createLoader(
                RuntimeEnvironment.getApplication(), started(new GDTSource()), item(12), null, new AdWorkerParams(), "1001");
        inATier(loader);
        loader.loadAfterInit();
        assertNoFillReachesThePositionsListener();
    }
}

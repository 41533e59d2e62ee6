/*
 * Checks which loader class each of two generators returns for a given ad type in a position
 * config item. item builds a config in which only the type varies. Each createLoader call gets a
 * fresh source, null as its fourth argument, new worker params and a fixed id. The assertions
 * compare the exact class of each result, and a null result is expected for types a generator does
 * not handle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.kuaishoucore.KuaiShouAdLoaderGenerator;
import com.xm.ark.kuaishoucore.KuaiShouSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderFactoryTest {

    private static PositionConfigBean.PositionConfigItem item(int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId("1001");
        // Every item gets the same id and ecpm, so the ad type is the only thing that differs
        // between cases.
        item.setThirdEcpm(1.5);
        return item;
    }

    private static AdLoader baidu(int adType) {
        return new baiduAdLoaderGenerator().createLoader(RuntimeEnvironment.getApplication(), new baiduSource(),
                item(adType), null, new AdWorkerParams(), "1001");
    }

    // Loaders that take their render type from AdSourceTypes can't be made while its table keys are
    // hidden (the README lists that stop); these name their own type.
    @Test
    public void theBaiduGeneratorPicksTheLoaderOfEachAdType() {
        // Types 7, 9, 12 and 13 map to four distinct loader classes, while type 1 yields null
        // rather than a fallback loader.
        assertEquals(Type7AdLoader.class, baidu(7).getClass());
        assertEquals(BaiduExpressAd.class, baidu(9).getClass());
        assertEquals(RewardVideoAdWorker2.class, baidu(12).getClass());
        assertEquals(NativeFeedAdLoader.class, baidu(13).getClass());
        assertNull(baidu(1));
    }

    @Test
    public void theKuaishouGeneratorPicksTheLoaderOfEachAdType() {
        KuaiShouAdLoaderGenerator generator = new KuaiShouAdLoaderGenerator();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(FullScreenVideoHandler.class,
                generator.createLoader(app, new KuaiShouSource(), item(2), null, new AdWorkerParams(), "1001").getClass());
        // Type 9 gets a loader from the first generator but null here, so each generator keeps its
        // own mapping.
        assertNull(generator.createLoader(app, new KuaiShouSource(), item(9), null, new AdWorkerParams(), "1001"));
    }
}

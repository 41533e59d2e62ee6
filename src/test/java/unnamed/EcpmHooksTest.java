/*
 * Checks two eCPM hooks against loaders that differ only in adPositionType: EcpmAdLoadListener
 * answers for two of the types 6, 4 and 3 and gives the eCPM 1.5 as "1.50", and EcpmLoadReporter
 * answers for type 5 only, adding AdConfigSwitch's loss adjustment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.baiducore.baiduSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcpmHooksTest {

    /**
     * Builds the loader through AdLoaderFactory with an unstarted baiduSource and a fixed eCPM of
     * 1.5; only the position type varies, so any difference in the hooks' answers comes from it.
     */
    private static AdLoader loader(int positionType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(9);
        item.setAdId("2002");
        item.setThirdEcpm(1.5);
        item.setAdPositionType(positionType);
        return AdLoaderFactory.createLoader(RuntimeEnvironment.getApplication(), new baiduSource(), item, null,
                new AdWorkerParams(), "2002");
    }

    @Test
    public void theEcpmHookAnswersForRewardAndFeedPositionsOnly() {
        List<String> answers = new ArrayList<>();
        EcpmAdLoadListener hook = new EcpmAdLoadListener();
        // Each call passes answers::add as the consumer, so a position the hook skips adds nothing
        // to the list.
        hook.loadAd(loader(6), answers::add);
        hook.loadAd(loader(4), answers::add);
        hook.loadAd(loader(3), answers::add);
        assertEquals(2, answers.size());
        assertEquals("1.50", answers.get(0));
    }

    @Test
    public void theLossHookAddsTheLossAdjustmentForPositionType5() {
        List<String> answers = new ArrayList<>();
        EcpmLoadReporter hook = new EcpmLoadReporter();
        hook.loadAd(loader(5), answers::add);
        hook.loadAd(loader(6), answers::add);
        // The adjustment is read from the switch at test time and a null one counts as zero; the
        // expected text is 1.5 plus it, cut (not rounded) to two decimals, e.g. an adjustment of
        // 0.127 gives 1.627, written "1.62".
        BigDecimal adjust = AdConfigSwitch.getInstance().getLossAdjust();
        String expected = BigDecimal.valueOf(1.5).add(adjust != null ? adjust : BigDecimal.ZERO)
                .setScale(2, RoundingMode.DOWN).toString();
        // Only the type-5 loader answers; the type-6 one is skipped by this hook.
        assertEquals(1, answers.size());
        assertTrue(answers.contains(expected));
    }
}

/*
 * Checks that AdImpressionTracker counts a loader's show once in three counters: by source
 * position, by position, and by the show-count key, even when onAdShowed fires twice. The test
 * compares before-and-after values rather than absolute ones, because the tracker is a singleton
 * whose counts may already hold earlier shows.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource2;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdImpressionTrackerTest {

    /**
     * The position type is used both in the ad id and as the counter key, and the show-count key
     * is stored on the item for the tracker to count under.
     */
    private static AdLoader shownCountingLoader(int positionType, String showCountKey) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("NONE");
        item.setAdId("t" + positionType);
        item.setPriorityS(1);
        item.setThirdEcpm(2.0);
        item.setAdPositionType(positionType);
        item.setRecordShowCountKey(showCountKey);
        AdLoader loader = AdLoaderDispatcher.createLoader(RuntimeEnvironment.getApplication(),
                new PlaceholderAdSource2("NONE"), item, new InteractionAdListener(), new AdWorkerParams(), "2001");
        // the dispatcher sets this for a source whose eCPM reaches the position's show-count limit
        loader.setNeedRecordShowCount(true);
        return loader;
    }

    /**
     * Returns, in this fixed order, the source-position count, the position count and the key
     * count for one position type and key.
     */
    private static int[] counts(int positionType, String showCountKey) {
        AdImpressionTracker tracker = AdImpressionTracker.getInstance();
        return new int[]{tracker.getSourcePositionCount(positionType), tracker.getPositionCount(positionType),
                tracker.getTypeCount(showCountKey)};
    }

    @Test
    public void anAdShownOnceCountsTodayInTotalAndUnderItsShowCountKey() {
        AdLoader loader = shownCountingLoader(21, "key21");
        int[] before = counts(21, "key21");

        // The second onAdShowed is a duplicate callback. Each counter is expected to rise by
        // exactly 1, so repeated shows of one loader are not counted again.
        loader.adListener.onAdShowed();
        loader.adListener.onAdShowed();

        int[] after = counts(21, "key21");
        assertEquals(before[0] + 1, after[0]);
        assertEquals(before[1] + 1, after[1]);
        assertEquals(before[2] + 1, after[2]);
    }
}

/*
 * Writes a text value and two flags through PrefsCache's setters and reads them back through
 * differently named getters, checking that each setter and the getter paired with it here read and
 * write the same stored value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsCacheTest {

    @Test
    public void launchFlagsAreReadUnderTheNamesTheirCallersUse() {
        PrefsCache.setPendingValue("winning idea");
        PrefsCache.saveStoredFlag(true);
        PrefsCache.setFlagAndMark(true);
        assertEquals("winning idea", PrefsCache.loadStoredValue());
        assertTrue(PrefsCache.isSafeMode());
        assertTrue(PrefsCache.isReviewMode());
    }
}

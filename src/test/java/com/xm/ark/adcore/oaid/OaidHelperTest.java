/*
 * Checks that OaidHelper uses an oaid already stored in shared preferences. The stored value ends
 * up in AdCoreContext's device-id info, and the caller's callback runs.
 */
package com.xm.ark.adcore.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.obraren.step_obraren.StringLookup;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidHelperTest {

    @Test
    public void aStoredOaidIsTakenAndTheCallerIsTold() {
        // The value is written under StringLookup names before the request, so it is already
        // stored when the helper looks.
        new SharePrefenceUtils(RuntimeEnvironment.getApplication(), StringLookup.get(""))
                .putString(StringLookup.get(""), "oaid-7");
        AtomicBoolean told = new AtomicBoolean();

        OaidHelper.getInstance(RuntimeEnvironment.getApplication())
                .requestOaid(RuntimeEnvironment.getApplication(), () -> told.set(true));

        assertEquals("oaid-7", AdCoreContext.getMdidInfo().getOaid());
        // The flag is read with no looper drain, so the callback must have run before requestOaid
        // returned.
        assertTrue(told.get());
    }
}

/*
 * Checks that the four ad network sources start their SDK only when the params carry that
 * network's app id. Each source's init gets the same params and the main looper is drained for any
 * posted start work. isReady is then read back from every source.
 */
package com.xm.ark.csjcore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdNetworkSourcesTest {

    /**
     * A new set of sources for each test, so these instances carry no readiness from the other
     * test.
     */
    private static AdSource[] sources() {
        return new AdSource[]{new CSJSource(), new GDTSource(), new KuaiShouSource(), new baiduSource()};
    }

    @Test
    public void eachNetworkStartsItsSdkWithTheAppsKeys() {
        SceneAdParams params = SceneAdParams.builder()
                .withAppName("app")
                .withCsjAppId("csj-1")
                .withGdtAppId("gdt-1")
                .withKuaiShouAppId("ks-1")
                .withBaiduAppId("bd-1")
                .build();
        AdSource[] sources = sources();
        for (AdSource source : sources) {
            source.init(RuntimeEnvironment.getApplication(), params);
        }
        // Start work that a source posts runs here, before isReady is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (AdSource source : sources) {
            // The simple class name is the failure message, naming the network that did not start.
            assertTrue(source.getClass().getSimpleName(), source.isReady());
        }
    }

    @Test
    public void withoutKeysNoNetworkStarts() {
        // Only the app name is set, so every network's app id is absent.
        SceneAdParams params = SceneAdParams.builder().withAppName("app").build();
        AdSource[] sources = sources();
        for (AdSource source : sources) {
            source.init(RuntimeEnvironment.getApplication(), params);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (AdSource source : sources) {
            assertFalse(source.getClass().getSimpleName(), source.isReady());
        }
    }
}

/*
 * Checks that AuditModeController, with the auto audit-mode flag, hands the server's audit result
 * to the app's handler only once. The lightweight core start takes the handler from the params.
 * The flags are then set on the singleton, two results are notified, and only the first arrives.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuditModeControllerTest {

    @Test
    public void withTheReadyFlagTheServersAuditResultReachesTheAppOnce() {
        List<Boolean> results = new ArrayList<>();
        SceneAdParams params = SceneAdParams.builder()
                .withPrdid("1")
                .withFlags(SceneAdParams.FlAG_AUDIT_MODE_AUTO)
                .withAuditModeHandler(results::add)
                .build();
        CoreStart.lightweight((Application) RuntimeEnvironment.getApplication(), params);

        AuditModeController controller = AuditModeController.getInstance();
        controller.setFlags(params.getFlags());
        // The second result, false, must not reach the handler: the expected list holds only the
        // first true.
        controller.notifyAuditResult(true);
        controller.notifyAuditResult(false);

        List<Boolean> expected = new ArrayList<>();
        expected.add(true);
        assertEquals(expected, results);
    }
}

/*
 * Tests how AidRiskControl answers the aid listener set in SceneAdParams. With risk management on,
 * checkAndInit leads to exactly one listener call once the main looper is drained. With it off,
 * neither checkAndInit nor a direct requestAid produces any call.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AidRiskControlTest {

    @Test
    public void theEngineAnswerReachesTheAppsAidListener() {
        List<String> answers = new ArrayList<>();
        SceneAdParams params = SceneAdParams.builder()
                .withEnableAidRiskManagement(true)
                .withAidListener((code, aid) -> answers.add(code + ":" + aid))
                .build();

        new AidRiskControl().checkAndInit(RuntimeEnvironment.getApplication(), params);
        // The answer arrives through the main looper, so it is drained before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        // The listener joins code and aid with a colon, so code 0 with a null aid reads "0:null".
        expected.add("0:null");
        assertEquals(expected, answers);
    }

    @Test
    public void withoutRiskManagementTheEngineIsNotAsked() {
        List<String> answers = new ArrayList<>();
        SceneAdParams params = SceneAdParams.builder()
                .withEnableAidRiskManagement(false)
                .withAidListener((code, aid) -> answers.add(code + ":" + aid))
                .build();

        AidRiskControl control = new AidRiskControl();
        control.checkAndInit(RuntimeEnvironment.getApplication(), params);
        // requestAid is called directly as well, so the empty list shows that the switch blocks
        // both paths, not just the one through checkAndInit.
        control.requestAid(params);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answers.isEmpty());
    }
}

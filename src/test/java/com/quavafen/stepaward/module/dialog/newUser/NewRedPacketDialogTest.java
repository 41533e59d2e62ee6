package com.quavafen.stepaward.module.dialog.newUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.LoopbackBackend;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.newUser.redpacket.NewRedPacketDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The new-user red packet opened from home: it counts down from 5 and claims the reward from the
 * backend, whose answer finishes the guide. (Its shown amount and the page it opens at the end of the
 * countdown are hidden strings: see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class NewRedPacketDialogTest {
    private LoopbackBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new LoopbackBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void countsDownAndClaimsTheReward() throws Exception {
        backend.answers.put("/", "{\"\":true,\"data\":{\"rewardCoid\":\"0.88\"}}");
        GuideRewardUtils.setIsFinishGuide(false);
        NewRedPacketDialog dialog = Robolectric.buildActivity(NewRedPacketDialog.class).setup().get();
        TextView countdown = dialog.findViewById(R.id.tv_countdown);
        assertEquals("5", countdown.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_open).getVisibility()); // the result shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4", countdown.getText().toString());
        for (int i = 0; i < 500 && !GuideRewardUtils.isFinishGuide(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(GuideRewardUtils.isFinishGuide());
        assertTrue(backend.requests.size() >= 1);
    }
}

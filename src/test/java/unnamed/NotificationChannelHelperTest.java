/*
 * Calls createChannel twice and expects the channel under channelId to exist and the manager to
 * hold exactly one channel, so a repeated call neither fails nor adds a second channel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelHelperTest {

    @Test
    public void createsTheOngoingNotificationChannelOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's NotificationManager keeps created channels, so the count reflects both
        // calls.
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationChannelHelper.instance.createChannel(context, manager);
        NotificationChannelHelper.instance.createChannel(context, manager);
        assertNotNull(manager.getNotificationChannel(NotificationChannelHelper.channelId));
        assertEquals(1, manager.getNotificationChannels().size());
    }
}

/*
 * Creates a notification channel if one with this ID does not already exist; the ID from
 * XorDecoder also serves as the user-visible name. The channel is high importance but silent. It
 * has no sound, vibration, lights or badge, is public on the lock screen, and is allowed through
 * Do Not Disturb.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

public final class NotificationChannelHelper {

    @NotNull
    public static final NotificationChannelHelper instance = new NotificationChannelHelper();
    @NotNull
    public static final String channelId = XorDecoder.xorDecode(new byte[]{}, new byte[]{});

    public final void createChannel(Context context, NotificationManager notificationManager) {
        // Channels exist only from API 26, and the check also requires the app itself to target 26
        // or higher; otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26) {
            // Any Throwable is swallowed, so a failure simply leaves no channel; an existing
            // channel is left as is, not reconfigured.
            try {
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel.setDescription(XorDecoder.xorDecode(new byte[]{}, new byte[]{}));
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setSound(null, null);
                    notificationChannel.setBypassDnd(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            } catch (Throwable unused) {
            }
        }
    }
}

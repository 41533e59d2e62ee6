/*
 * Runnable that cancels the notification with the stored id on the stored NotificationManager, so
 * the cancellation can be posted or scheduled.
 */
package unnamed;

import android.app.NotificationManager;

public final class CancelNotificationTask implements Runnable {
    public final NotificationManager notificationManager;
    public final int notificationId;

    @Override
    public final void run() {
        this.notificationManager.cancel(this.notificationId);
    }

    public CancelNotificationTask(NotificationManager notificationManager, int notificationId) {
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }
}

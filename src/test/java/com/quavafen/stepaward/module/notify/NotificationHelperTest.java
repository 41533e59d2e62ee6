/*
 * Checks under Robolectric that NotificationHelper.scheduleNotifyLong turns a canned backend
 * answer into a posted notification with id 30 that has a custom content view. A fresh
 * LoopbackBackend is started before each test and closed after it. Its answers map and requests
 * list are shared between the test and the code under test. The test polls the main looper because
 * the notification does not exist yet when scheduleNotifyLong returns.
 */
package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.quavafen.stepaward.LoopbackBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsCache;

/** The ongoing notification: remain and guide-reward answers from the backend become notification 30. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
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
    public void remainAnswerPostsTheOngoingNotification() throws Exception {
        // The canned JSON body carries remain as the string "12.5", newUser false and withdrawSum
        // 3, and the notification is built from it.
        backend.answers.put("/", "{\"\":true,\"data\":{\"remain\":\"12.5\",\"newUser\":false,\"withdrawSum\":3}}");
        PrefsCache.setFlagAndMark(false);
        Context context = RuntimeEnvironment.getApplication();
        // A real FragmentActivity taken through setup() is the LifecycleOwner, so it is already
        // resumed when scheduling begins.
        LifecycleOwner owner = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        NotificationHelper.scheduleNotifyLong(context, owner);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // Polls at most 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds
        // in all, and stops as soon as notification 30 appears. The idle runs posted main-thread
        // work, and the sleep gives background threads time to reach the backend.
        for (int i = 0; i < 500 && notification == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            notification = shadowOf(manager).getNotification(30);
        }
        assertNotNull(notification);
        // A non-null contentView shows the notification carries a RemoteViews layout rather than
        // only standard text fields.
        assertNotNull(notification.contentView);
        // the remain and guide-reward requests (the app's own start may send others to the same backend)
        assertTrue(backend.requests.size() >= 2);
    }
}

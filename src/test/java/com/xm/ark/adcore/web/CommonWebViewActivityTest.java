/*
 * Drives CommonWebViewActivity's file chooser through a camera result when the photo cannot be
 * added to the gallery. The test sets the private photoFileSuffix by reflection and writes a real
 * PNG at the matching path under external storage. It registers a callback that counts down a
 * latch, then delivers a successful result for request code 10001. The test passes if the callback
 * is answered within five seconds.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWebViewActivityTest {

    @Test
    public void aPhotoTheGalleryDoesNotTakeStillAnswersTheChooser() throws Exception {
        // The activity is built but not created, so only its fields and chooser methods are used.
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class).get();
        // the camera's photo file (no code of this build names it)
        Field suffix = CommonWebViewActivity.class.getDeclaredField("photoFileSuffix");
        suffix.setAccessible(true);
        suffix.set(activity, "/photo.jpg");
        // The path joins the external storage directory with the same suffix set above, so it
        // names the file the activity reads.
        File photo = new File(Environment.getExternalStorageDirectory() + "/photo.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 20x20 bitmap compressed as PNG gives the file decodable image content.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CountDownLatch answered = new CountDownLatch(1);
        activity.openFileChooserCallBack(value -> answered.countDown(), null);

        // no media provider here, so inserting the photo into the gallery gives no uri
        activity.onActivityResult(10001, Activity.RESULT_OK, null);

        // await returns false on timeout, so a callback that is never called fails the test after
        // five seconds instead of hanging it.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
    }
}

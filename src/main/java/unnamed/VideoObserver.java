/*
 * ContentObserver that, once registered on the external video store and its descendant URIs,
 * records the wall-clock time of the latest change notification.
 */
package unnamed;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the device's video store and notes when a video was last added or changed.
 */
public class VideoObserver extends ContentObserver {

    private long lastChangeTime;

    public VideoObserver() {
        // Change notifications are delivered on the main thread through this handler.
        super(new Handler(Looper.getMainLooper()));
    }

    public void register(Application application) {
        try {
            application.getContentResolver().registerContentObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Every notification overwrites the time, whatever its URI or selfChange value.
        lastChangeTime = System.currentTimeMillis();
    }
}

/*
 * Reads ANDROID_ID from the secure settings on each call and turns null into an empty string.
 * getDeviceId gives the same value.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's app id (ANDROID_ID) sent with every request.
 */
public class AppIdProvider {
    public static String getAppId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getDeviceId(Context context) {
        return getAppId(context);
    }
}

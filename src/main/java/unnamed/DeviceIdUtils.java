/*
 * Returns the name() of the enum constant that NetworkUtils.getNetworkType reports, so the text
 * follows that library's constant names.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * The name of the device's current network type (for the analytics events).
 */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getNetworkTypeName(Context context) {
        return NetworkUtils.getNetworkType().name();
    }
}

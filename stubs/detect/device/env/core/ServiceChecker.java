// Stand-in for detect.device.env.core.ServiceChecker (device-environment SDK, not served): tells whether an
// accessibility service is switched on in the device settings.
package detect.device.env.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class ServiceChecker {

    private ServiceChecker() {
    }

    public static boolean check(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(services);
    }
}

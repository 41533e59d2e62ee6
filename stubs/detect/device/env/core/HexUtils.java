// Stand-in for detect.device.env.core.HexUtils (device-environment SDK, not served): its root checker looks
// for an "su" binary on the usual system paths.
package detect.device.env.core;

import java.io.File;

public final class HexUtils {

    public static final RootChecker rootChecker = new RootChecker();

    private HexUtils() {
    }

    public static final class RootChecker {
        private static final String[] SU_PATHS = {
                "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

        public boolean check() {
            for (String path : SU_PATHS) {
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        }
    }
}

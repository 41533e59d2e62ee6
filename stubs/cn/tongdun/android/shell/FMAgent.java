// Stand-in for cn.tongdun.android.shell.FMAgent (Tongdun risk-control SDK, not served). Its server is not
// rebuilt: initWithCallback keeps the environment and options and answers on the main looper with no
// black-box id (null).
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class FMAgent {

    public static final String ENV_PRODUCTION = "production";
    public static final String ENV_SANDBOX = "sandbox";
    public static final String OPTION_INSTALLPACKAGES_ENABLE = "installPackages";
    public static final String OPTION_SENSOR_ENABLE = "sensor";

    private static String sEnv;
    private static Map<String, Boolean> sOptions;

    private FMAgent() {
    }

    public static void initWithCallback(Context context, String env, Map<String, Boolean> options,
                                        final FMCallback callback) {
        sEnv = env;
        sOptions = options;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onEvent(null));
        }
    }

    public interface FMCallback {
        void onEvent(String blackBox);
    }
}

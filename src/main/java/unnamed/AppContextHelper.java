/*
 * Fetches the running application's Context by reflectively calling
 * ActivityThread.currentApplication, keeping the Method in a static field so the lookup happens
 * once, then initializes the SdkManager singleton with it; a second helper reads a stored
 * parameter through that singleton.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class AppContextHelper {

    private static Method sMethod;

    /**
     * 使用当前 APP 作为 Context
     */
    public final static boolean initWithCurrentApp() {
        Context context = null;
        try {
            if (sMethod == null) {
                Class<?> activiThread = Class.forName("android.app.ActivityThread");
                sMethod = activiThread.getMethod("currentApplication");
                sMethod.setAccessible(true);
            }
            context = (Context) sMethod.invoke(null);
        } catch (Exception e) {
            String message = String.format("ActivityThread:currentApplication --> %s", e.toString());
        }

        // Any reflection failure leaves context null, so init is skipped and false is returned.
        if (context == null) {
            return false;
        }

        return SdkManager.getInstance().init(context, false);

    }

    public static String getAppParam(Context context) {
        SdkManager manager = SdkManager.getInstance();
        return manager.readParam(context.getApplicationContext(), manager.paramKey);
    }
}

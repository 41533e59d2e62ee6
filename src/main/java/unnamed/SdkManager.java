/*
 * The subclass constructor stores the new object as the static instance, so the last one built
 * wins and getInstance returns null until one exists. init unwraps the Application from any
 * context and hands it to initBase. readParam reads a string from the app's manifest meta-data.
 * The other steps are abstract, and their order is set by the callers.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

/**
 * The SDK start-up steps that the app supplies: AppBootstrap and the launch flow call them in
 * their order. The app's implementation registers itself as the instance when it is created.
 */
public abstract class SdkManager {
    private static SdkManager instance;

    /** Manifest meta-data key of the app parameter that AppContextHelper reads. */
    public final String paramKey = "app_param";

    protected SdkManager() {
        // The field is assigned before the subclass constructor body runs, so the instance is
        // visible before it is fully built.
        instance = this;
    }

    public static SdkManager getInstance() {
        return instance;
    }

    /** Starts the base with {@code context}'s application; false when it has none. */
    public boolean init(Context context, boolean mainProcess) {
        // For an Activity or Service this is the Application. When the app context is not an
        // Application, init returns false and initBase is not called.
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) {
            return false;
        }
        initBase((Application) app, mainProcess);
        return true;
    }

    /** Reads a manifest meta-data value of the application, or null. */
    public String readParam(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A manifest with no meta-data block gives null, and so does a value that is not a
            // string, since Bundle.getString returns null for other types.
            return meta != null ? meta.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public abstract void initBase(Application application, boolean mainProcess);

    public abstract void initComponents(Application application);

    public abstract void initBusiness(Application application, boolean firstStart);

    public abstract void initDeferred(Application application);

    public abstract void initAds(Application application);

    public abstract void onActivated();

    public abstract void reportActivation(Context context, boolean isNew, String activityChannel,
                                          boolean isNatureChannel, IResponse<Object> response);

    public abstract void reportChannel(Context context, boolean isNew, String activityChannel,
                                       boolean isNatureChannel, IResponse<Object> response);

    public abstract void preload(Context context);

    public abstract void loadConfig(IResponse<JSONObject> response);

    public abstract void loadSwitch(Context context, IResponse<Boolean> response);

    public abstract void checkPermissionSwitch(IResponse<Boolean> response);
}

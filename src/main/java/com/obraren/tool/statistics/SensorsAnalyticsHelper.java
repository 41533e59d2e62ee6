/*
 * Sets up and drives the analytics SDK for the app. init picks the release or debug server URL,
 * then applies the privacy choice: with consent it identifies the user and enables the SDK,
 * without it the SDK is disabled. It then starts the SDK, sets once-only profile properties on
 * first open and registers super properties. Next it installs an event callback that runs a
 * once-per-day upload and a delayed flush, plus a listener that flushes after a matching event.
 * Last it enables auto-tracking, tracks installation and rewrites the SDK proxy cache by
 * reflection.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.utils.AppProvider;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.MainThreadHelper;
import com.obraren.tool.utils.DeviceInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkReporter;
import unnamed.ChannelProvider;
import unnamed.PrefsCache;
import unnamed.ChannelUtil;

public class SensorsAnalyticsHelper {

    /**
     * Preference key for a boolean that reads as true until the first-open profile properties have
     * been written; init then stores false under it.
     */
    private static final String firstOpenKey = StringLookup.lookup("");

    private static final String profileKey = StringLookup.lookup("");

    private static final String logTag = SensorsAnalyticsHelper.class.getSimpleName();

    private static List<?> pendingEvents = new ArrayList<>();

    private static final java.util.regex.Pattern eventNamePattern = java.util.regex.Pattern.compile(
        StringLookup.lookup(""), java.util.regex.Pattern.CASE_INSENSITIVE
    );

    /**
     * Starts as true and is overwritten by setDataCollectEnabled or loadDataCollectFlag; no SDK
     * call in this class reads it.
     */
    private static boolean dataCollectEnabled = true;

    /**
     * Any exception from the SDK is printed and swallowed, so init goes on even if auto-tracking
     * fails.
     */
    private static void enableAutoTrackEvents() {
        try {

            // Only app start, app end and screen-view events are auto-tracked; other auto-track
            // types stay off.
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel from ChannelProvider becomes the distinct id. enableSDK then undoes the
     * disableSDK that init calls when privacy consent was not given.
     */
    public static void identifyUser(Context context) {
        SensorsDataAPI.sharedInstance()
            .identify(ChannelProvider.getChannel(context));
        SensorsDataAPI.enableSDK();
    }

    public static void track(String eventName, JSONObject properties) {

        // Events with a null or empty name are dropped without notice.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // A null properties object is swapped for an empty one, so the SDK is never passed null.
        if (properties == null) {
            properties = new JSONObject();
        }

        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * A null WebView is ignored, so callers need no check of their own.
     */
    public static void showWebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    /**
     * Updates only the in-memory flag and the stored preference; it does not switch the SDK on or
     * off. loadDataCollectFlag reads the stored value back on later launches.
     */
    public static void setDataCollectEnabled(boolean collectEnabled) {
        dataCollectEnabled = collectEnabled;
        PrefsUtils.putBoolean(StringLookup.lookup(""), collectEnabled);
    }

    // Replaces every cached proxy entry with a SensorsAnalyticsProxy bound to the shared instance.
    public static void hookSensorsProxy() {
        // Every lookup below goes by reflection. A missing class, method or field throws into the
        // catch, and the method returns with nothing replaced.
        try {
            Class<?> sensorsProxyClass = Class.forName(StringLookup.lookup(""));
            java.lang.reflect.Method m = sensorsProxyClass.getDeclaredMethod(
                    StringLookup.lookup(""),
                String.class, JSONObject.class);
            m.setAccessible(true);

            java.lang.reflect.Method sharedInstanceMethod = sensorsProxyClass.getDeclaredMethod(StringLookup.lookup(""));
            // Invoking with a null target calls the static shared-instance method; its result is
            // cast to SensorsDataAPI for each new proxy.
            Object sensorsAnalyticsAPI = sharedInstanceMethod.invoke(null);

            Class<?> proxyCacheManagerClass = Class.forName(StringLookup.lookup(""));
            Field field = proxyCacheManagerClass.getDeclaredField(StringLookup.lookup(""));
            field.setAccessible(true);

            Object fieldObj = field.get(null);
            // This check also rejects a null field value, so a cache that was never filled is left
            // alone.
            if (fieldObj instanceof Map) {
                Map sensorsProxyMap = (Map) fieldObj;
                for (Object key : sensorsProxyMap.keySet()) {
                    // Only existing keys get a new value, so the key set does not grow during the
                    // loop. Each entry gets its own new proxy.
                    sensorsProxyMap.put(key, new SensorsAnalyticsProxy((SensorsDataAPI) sensorsAnalyticsAPI));
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }
                // For a static field the first argument is ignored, so this writes the same, now
                // altered map back.
                field.set(fieldObj, sensorsProxyMap);
                StringLookup.lookup("");
                StringLookup.lookup("");
            }
        } catch (Exception e) {
            StringLookup.lookup("");
            String message = StringLookup.lookup("") + e;
        }
    }

    /**
     * The privacy choice is applied before startWithConfigOptions, and the callback, listener,
     * auto-tracking and proxy hook are set up only after the SDK has started.
     */
    public static void init(final Application app, boolean isAgreePrivacy, boolean trackDebugModel) {
        // AppProvider.isDebug picks the debug server URL; otherwise the release URL is used.
        SAConfigOptions saConfigOptions = new SAConfigOptions(
            !AppProvider.isDebug() ?
                com.obraren.tool.router.ProviderRouter.getInstance().getMnProvider().getServerUrl() :
            com.obraren.tool.router.ProviderRouter.getInstance().getMnProvider().getDebugServerUrl());
        saConfigOptions.enableHeatMap(true);
        saConfigOptions.enableLog(trackDebugModel);

        if (isAgreePrivacy) {
            identifyUser(app);
        } else {
            SensorsDataAPI.disableSDK();
        }

        SensorsDataAPI.startWithConfigOptions(app, saConfigOptions);

        String channel = ChannelUtil
            .getChannelName(app);

        // Any exception in this block skips the remaining puts and possibly the registration, but
        // init goes on to install the callbacks.
        try {
            JSONObject registerProperties = new JSONObject();
            registerProperties.put(StringLookup.lookup(""), com.obraren.tool.router.ProviderRouter.getInstance().getMnProvider().getProductName());
            registerProperties.put(StringLookup.lookup(""), channel);
            registerProperties.put(StringLookup.lookup(""), AppUtils.getAppName());

            // This local copy shadows the static field and holds the same key.
            final String firstOpenKey = SensorsAnalyticsHelper.firstOpenKey;
            boolean isFirstOpen = PrefsUtils.getBoolean(firstOpenKey, true);
            // On a fresh install the preference is missing, so the default true makes
            // profileSetOnce run. Storing false keeps later launches from running it again.
            if (isFirstOpen) {
                SensorsDataAPI.sharedInstance().profileSetOnce(registerProperties);
                PrefsUtils.putBoolean(firstOpenKey, false);
            }

            JSONObject superP = new JSONObject();
            superP.put(StringLookup.lookup(""), com.obraren.tool.router.ProviderRouter.getInstance().getMnProvider().getProductName());
            superP.put(StringLookup.lookup(""), channel);
            // True only when a cached token is present and non-empty.
            superP.put(StringLookup.lookup(""), !TextUtils.isEmpty(com.obraren.tool.network.NetworkParams.getCachedToken()));
            superP.put(StringLookup.lookup(""), com.obraren.tool.router.ProviderRouter.getInstance().getAppInfo().getPrdId());
            superP.put(StringLookup.lookup(""), PrefsCache.getCachedString());
            superP.put(StringLookup.lookup(""), String.valueOf(AppUtils.getAppVersionCode()));
            superP.put(StringLookup.lookup(""), channel);
            superP.put(StringLookup.lookup(""), AppUtils.getAppVersionCode());
            superP.put(StringLookup.lookup(""), 310);
            superP.put(StringLookup.lookup(""), DeviceInfo.getOsVersion());
            // Super properties are attached to every later event, so product, channel, version and
            // OS data go out with each track call.
            SensorsDataAPI.sharedInstance().registerSuperProperties(superP);

        } catch (Exception ignored) {
        }
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
                // Uploads and flushes at most once per day on the matching events
                if (eventName.equals(StringLookup.lookup("")) || eventName.equals(StringLookup.lookup(""))) {
                    // Example: if the stored day is 45 and today is day 46, the report is
                    // uploaded, a flush is posted 300 ms later and 46 is stored. Later matching
                    // events that day find 46 and skip this.
                    int date = PrefsUtils.getInt(StringLookup.lookup(""), 0);
                    int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    if (today != date) {
                        NetworkReporter.getInstance(app).uploadInfo();
                        MainThreadHelper.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SensorsDataAPI.sharedInstance().flush();
                            }
                        }, 300);
                        PrefsUtils.putInt(StringLookup.lookup(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }

                }
                // Always returning true means this callback lets every event through.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject eventProperties) {
                try {
                    // getString throws JSONException when the property is absent; the catch prints
                    // it, so such events just get no extra flush.
                    if (eventProperties.getString(StringLookup.lookup("")).equals(StringLookup.lookup(""))) {
                        // The flush is posted one second later on the main thread instead of
                        // running inside the listener.
                        MainThreadHelper.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SensorsDataAPI.sharedInstance().flush();
                            }
                        }, 1000L);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // These callbacks are empty but must exist to satisfy SAEventListener.
            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        // Logging is set on the running instance as well as in the config options, both from
        // trackDebugModel.
        SensorsDataAPI.sharedInstance().enableLog(trackDebugModel);

        enableAutoTrackEvents();

        trackAppInstallation();

        // Runs last, after the SDK has started, so the shared instance it binds into each proxy
        // already exists.
        hookSensorsProxy();
    }

    private static void trackAppInstallation() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringLookup.lookup(""));
    }

    /**
     * registerSuperProperties adds this key or overwrites its earlier value; other super
     * properties from init stay as they are.
     */
    public static void registerChannel(String channel) {
        try {
            JSONObject superP = new JSONObject();
            superP.put(StringLookup.lookup(""), channel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean loadDataCollectFlag() {
        // Defaults to true when nothing has been stored yet, matching the field's starting value.
        dataCollectEnabled = PrefsUtils.getBoolean(StringLookup.lookup(""), true);
        return dataCollectEnabled;
    }

}

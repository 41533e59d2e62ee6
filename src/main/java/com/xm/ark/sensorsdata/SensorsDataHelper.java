/*
 * Singleton that collects analytics events and user-profile properties and passes them to
 * SensorsDataUploader. track and profileSet go through dispatchEvent, which queues the call while
 * DeviceActivateManager2 reports activated and sends it at once otherwise. flushPendingEvents
 * rebuilds the device data and re-dispatches the queue. A track event is built from the preset
 * device properties, then the stored profile, then the caller's properties, and finally network
 * and same-day fields are added. profileMerge writes only to the ProfileStore, which later track
 * events read.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkHelper;
import unnamed.LaunchDateStore;
import unnamed.ProfileStore;

/**
 * 神策数据采集类
 */
public class SensorsDataHelper {

    private static final String TAG = StringLookup.lookup("");

    /**
     * Must be set before buildPresetProperties runs, because that method adds it only when it is
     * non-empty.
     */
    private String deviceId = null;
    /**
     * Stays null until the constructor or flushPendingEvents(false) builds it. After that it is
     * replaced as a whole and never changed in place.
     */
    private Map<String, Object> presetProperties;
    /**
     * Created lazily on the first enqueue. Both adding and the flush loop lock on the list itself.
     */
    private List<EventRecord> pendingEvents;
    private final ProfileStore profileStore;
    private final LaunchDateStore launchDateStore;
    /**
     * Created on the first isSameDay call that finds a stored launch date, and reused after that.
     */
    private SimpleDateFormat dateFormat;

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    public static SensorsDataHelper getInstance() {
        return HelperHolder.INSTANCE;
    }

    private static class HelperHolder {
        private static final SensorsDataHelper INSTANCE = new SensorsDataHelper();
    }


    private void enqueueEvent(EventType type, String name, JSONObject properties) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        synchronized (pendingEvents) {
            pendingEvents.add(new EventRecord(type, name, properties));
        }
    }

    /**
     * Track events get the full property set and go to sendEvent with their name. Profile events
     * copy only the caller's properties: PROFILE_SET goes to sendProfile and PROFILE_SET_ONCE goes
     * to sendTrack. A JSONException drops the event after printing its stack trace.
     */
    private void dispatchEvent(EventType type, String name, JSONObject properties) {
        if (DeviceActivateManager2.getInstance().isActivated()) {
            enqueueEvent(type, name, properties);
        } else {
            try {
                if (type.isTrack()) {
                    JSONObject sendObj = new JSONObject(presetProperties);

                    // Uses the same lock as profileMerge, so a read never lands between that
                    // method's load and its save.
                    synchronized (profileStore) {
                        StatisticsDataAUtils.copyJson(profileStore.load(), sendObj);
                    }
                    // Caller properties are copied after the presets and the stored profile.
                    StatisticsDataAUtils.copyJson(properties, sendObj);

                    String networkType = NetworkHelper.getNetworkTypeName(AdCoreContext.getAppContext());
                    // Stores a boolean that is true when the network type name equals a fixed
                    // looked-up value, and stores the type name itself under a second key.
                    sendObj.put(StringLookup.lookup(""), networkType.equals(StringLookup.lookup("")));
                    sendObj.put(StringLookup.lookup(""), networkType);

                    long time = System.currentTimeMillis();
                    sendObj.put(StringLookup.lookup(""), isSameDay(time));
                    // When the merged event already has the first key and the presets contain the
                    // second key, the preset value under that second key is written into the
                    // event.
                    if (sendObj.has(StringLookup.lookup("")) && presetProperties.containsKey(StringLookup.lookup(""))) {
                        sendObj.put(StringLookup.lookup(""), presetProperties.get(StringLookup.lookup("")));
                    }

                    SensorsDataUploader.getInstance().sendEvent(name, sendObj);
                } else if (type.isProfile()) {
                    JSONObject sendObj = new JSONObject();
                    StatisticsDataAUtils.copyJson(properties, sendObj);

                    if (type == EventType.PROFILE_SET) {
                        SensorsDataUploader.getInstance().sendProfile(sendObj);

                    } else if (type == EventType.PROFILE_SET_ONCE) {
                        SensorsDataUploader.getInstance().sendTrack(sendObj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each optional source is guarded. SDK version fields are skipped if the module service fails,
     * and the app version is skipped if the package lookup throws. Screen size starts from display
     * metrics and, on API 17 and later, is replaced by the real display size, which includes
     * system bars. The rotation and both sizes then pass through the two helpers. Any exception in
     * that block falls back to the metrics values. The result is read-only, so the map shared by
     * all events cannot change.
     */
    private Map<String, Object> buildPresetProperties() {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put(StringLookup.lookup(""), StringLookup.lookup(""));

        try {
            IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
            // SDK版本
            resultMap.put(StringLookup.lookup(""), adService.getSDKVersionName());
            resultMap.put(StringLookup.lookup(""), adService.getSDKVersionCode());
        } catch (Exception e) {
        }

        String osVersion = Build.VERSION.RELEASE;
        resultMap.put(StringLookup.lookup(""), osVersion == null ? StringLookup.lookup("") : osVersion);
        resultMap.put(StringLookup.lookup(""), StatisticsDataAUtils.getKnownManufacturer());

        String modelName = Build.MODEL;
        if (TextUtils.isEmpty(modelName)) {
            resultMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        } else {
            resultMap.put(StringLookup.lookup(""), modelName.trim());
        }

        try {
            PackageInfo packageInfo = AdCoreContext.getAppContext().getPackageManager().getPackageInfo(AdCoreContext.getAppContext().getPackageName(), 0);
            resultMap.put(StringLookup.lookup(""), packageInfo.versionName);
        } catch (Exception e) {
            StringLookup.lookup("");
        }

        DisplayMetrics dm = AdCoreContext.getAppContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) AdCoreContext.getAppContext().getSystemService(StringLookup.lookup(""));
            Display display = windowManager.getDefaultDisplay();
            int rotate = display.getRotation();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            }

            resultMap.put(StringLookup.lookup(""), StatisticsDataAUtils.pickWhenModeOther(rotate, screenWidth, screenHeight));
            resultMap.put(StringLookup.lookup(""), StatisticsDataAUtils.pickWhenModeZeroOrTwo(rotate, screenWidth, screenHeight));
        } catch (Exception e) {
            resultMap.put(StringLookup.lookup(""), screenWidth);
            resultMap.put(StringLookup.lookup(""), screenHeight);
        }

        // Left out entirely when empty, not stored as an empty value.
        if (!TextUtils.isEmpty(deviceId)) {
            resultMap.put(StringLookup.lookup(""), deviceId);
        }

        return Collections.unmodifiableMap(resultMap);
    }

    /**
     * Returns true when no launch date is stored, since the first run counts as the launch day.
     * Otherwise it formats the time with the looked-up pattern and returns true only on exact
     * string equality with the stored date.
     */
    private boolean isSameDay(long time) {
        String launchDay = launchDateStore.get();
        boolean isFirstDay = TextUtils.isEmpty(launchDay);
        if (isFirstDay) {
            return true;
        }

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringLookup.lookup(""), Locale.getDefault());
        }
        String currentDay = dateFormat.format(time);

        return launchDay.equals(currentDay);
    }

    /**
     * 记录自定义事件
     *
     * @param name       事件名称
     * @param properties 事件属性
     */
    public void track(String name, JSONObject properties) {
        dispatchEvent(EventType.TRACK, name, properties);
    }

    /**
     * Does nothing when needInit is true. Otherwise it refreshes the device ID and presets first,
     * so queued events are sent with current data, then dispatches each record in order and
     * empties the list.
     */
    public void flushPendingEvents(boolean needInit) {
        if (!needInit) {
            // 初始化必要参数
            deviceId = Machine.getDeviceAndroidId(AdCoreContext.getAppContext());
            presetProperties = buildPresetProperties();

            // 上报所有积压事件
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (EventRecord record : pendingEvents) {
                        dispatchEvent(record.type, record.name, record.properties);
                    }
                    pendingEvents.clear();
                }
            }
        }
    }

    /**
     * 记录用户属性，属性之间会被合并
     *
     * @param properties 用户属性
     */
    public void profileMerge(JSONObject properties) {
        // A null argument is ignored and leaves the stored profile unchanged.
        if (properties == null) {
            return;
        }

        // Load, merge and save happen under one lock, so concurrent merges cannot overwrite each
        // other's changes.
        synchronized (profileStore) {
            JSONObject accumulatedProperties = profileStore.load();
            StatisticsDataAUtils.mergeJsonIgnoreCase(properties, accumulatedProperties);
            profileStore.save(accumulatedProperties);
        }
    }

    /**
     * 记录用户属性
     *
     * @param properties 用户属性
     */
    public void profileSet(JSONObject properties) {
        // The name is null because the profile branch of dispatchEvent never reads it.
        dispatchEvent(EventType.PROFILE_SET, null, properties);
    }

    /**
     * When activated, the presets stay null until flushPendingEvents(false) runs. The two stores
     * are created regardless.
     */
    private SensorsDataHelper() {
        if (!DeviceActivateManager2.getInstance().isActivated()) {
            // 初始化必要参数
            deviceId = Machine.getDeviceAndroidId(AdCoreContext.getAppContext());
            presetProperties = buildPresetProperties();
        }

        profileStore = new ProfileStore();
        launchDateStore = new LaunchDateStore();
    }

    /**
     * Keeps the caller's JSONObject reference as it is, so the object that is flushed is the same
     * one passed in.
     */
    private class EventRecord {
        EventType type;
        String name;
        JSONObject properties;

        public EventRecord(EventType type, String name, JSONObject properties) {
            this.type = type;
            this.name = name;
            this.properties = properties;
        }
    }
}

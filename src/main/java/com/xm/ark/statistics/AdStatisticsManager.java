/*
 * Collects app and ad statistics events and routes them to several reporters. Most report methods
 * build a JSONObject under decoded keys and pass it to dispatchEvent. When the ad service says
 * Android ID use is disabled, dispatchEvent keeps the event in an in-memory list instead of
 * sending it. flushPendingEvents later replays that list and flushes ReportSender. Ad-specific
 * methods go straight to EventReporter3 or UroiReporter and skip that check. One instance is
 * created lazily from the application context and shared by all callers.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter3;
import unnamed.ReportSender;
import unnamed.StatisticsFactory;
import unnamed.UroiEventBuilder;
import unnamed.UroiReporter;

public class AdStatisticsManager {
    /**
     * Sends events that are not deferred on a background thread; built once in the constructor
     * with the application context.
     */
    private final NetStatisticsController netController;
    private static AdStatisticsManager instance;
    private Context appContext;
    /**
     * One-shot extra value: reportAndUpload attaches it to the next event and then clears it.
     */
    private static volatile String pendingExtra;
    /**
     * Stays null until dispatchEvent first defers an event.
     */
    private List<PendingEvent> pendingEvents;

    private AdStatisticsManager(Context context) {
        // Using the application context keeps the shared instance from holding the caller's
        // Activity or other short-lived context.
        this.appContext = context.getApplicationContext();
        netController = new NetStatisticsController(appContext);
    }

    /**
     * Returns the whole JSON re-serialised with key and value added as two fields of one nested
     * object, so the other fields of originalJson are kept.
     */
    public static String appendJsonField(String originalJson, String key, String value) {
        try {
            JSONObject rootJson = new JSONObject(originalJson);

            // 获取或创建嵌套对象
            JSONObject params = rootJson.optJSONObject(StringDecoder.decode(""));
            // optJSONObject also yields null when the value under that key is not an object, so a
            // new object replaces it.
            if (params == null) {
                params = new JSONObject();
                rootJson.put(StringDecoder.decode(""), params);
            }

            // 添加两个字段到嵌套对象中
            params.put(StringDecoder.decode(""), key);
            params.put(StringDecoder.decode(""), value);

            return rootJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return originalJson; // 如果失败仍然返回原始数据
        }
    }

    /**
     * Compares source with three decoded names in order; a null or unmatched source falls to
     * ADN.other.
     */
    private UROIAdEnum.ADN toAdPlatform(String source) {
        UROIAdEnum.ADN adPlatform;
        if (StringDecoder.decode("").equals(source)) {
            adPlatform = UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode("").equals(source)) {
            adPlatform = UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode("").equals(source)) {
            adPlatform = UROIAdEnum.ADN.baidu;
        } else {
            adPlatform = UROIAdEnum.ADN.other;
        }
        return adPlatform;
    }

    /**
     * Only the next reportAndUpload call consumes this; setting it again before then replaces the
     * earlier value.
     */
    public static void setPendingExtra(String extra) {
        pendingExtra = extra;
    }

    /**
     * Events keep insertion order, which is the order flushPendingEvents replays them in.
     */
    private void addPendingEvent(String event, JSONObject params) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>(); // 初始化 pending event 列表
        }
        pendingEvents.add(new PendingEvent(event, params)); // 将事件存放到队列中
    }

    private static String adCode;

    /** Keeps the ad code that a launch payload brings (the ad that brought the user). */
    public static void setAdCode(String code) {
        adCode = code;
    }

    /**
     * Double-checked locking creates the instance once; the context from the first call is kept
     * and later context arguments are ignored.
     */
    public static AdStatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatisticsManager.class) {
                if (instance == null) {
                    instance = new AdStatisticsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when disableAndroidId is true, so deferred events stay queued; otherwise it
     * replays them through dispatchEvent, empties the list and flushes ReportSender even when
     * nothing was queued.
     */
    public void flushPendingEvents(boolean disableAndroidId) {
        if (!disableAndroidId) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    dispatchEvent(event.eventName, event.params); // 上报 pending event
                }
                pendingEvents.clear(); // 清空队列
            }
            ReportSender instance = ReportSender.getInstance(appContext);
            instance.flush();
        }

    }

    /**
     * Goes straight to the ad service's trackEvent instead of dispatchEvent, so this event is
     * never deferred by the Android ID flag.
     */
    public void reportDefaultEvent() {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        adService.trackEvent(StringDecoder.decode(""), params);
    }

    public void reportKeyedEvent(String param, String mainEventKey, String subEventKey) {
        // Without a main key nothing is reported; the sub key and param are added only when
        // non-empty, so the event carries one to three fields.
        if (TextUtils.isEmpty(mainEventKey)) return;
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), mainEventKey);
            if (!TextUtils.isEmpty(subEventKey)) {
                params.put(StringDecoder.decode(""), subEventKey);
            }
            if (!TextUtils.isEmpty(param)) {
                params.put(StringDecoder.decode(""), param);
            }
            dispatchEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers cnName before verifying it, so verifyActivity builds its message only when cnName
     * is null or empty.
     */
    public void reportActivity(String enName, String cnName) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), enName);
            params.put(StringDecoder.decode(""), cnName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringDecoder.decode(""), params);
        ActivityRegistry.getInstance().register(cnName);
        ActivityRegistry.getInstance().verifyActivity(cnName);
    }

    public void reportSingleEvent(String key) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), key);
            dispatchEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdEvent(String requestId, @NonNull String adId, @NonNull UROIAdEnum.Operate operate,
                              @NonNull String videoId, @Nullable Double price, @Nullable String pkgName) {
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        // Until the ad service reports the CSJ UROI SDK as initialised, the event is dropped
        // rather than queued.
        if (!adService.hasCsjUroiSdkInit()) return;

        // videoId picks the ad network through toAdPlatform, while requestId becomes the ad id.
        UroiEventBuilder.Builder urBuilder = new UroiEventBuilder.Builder().setSlotId(adId).setOperate(operate)
                .setAdPlatform(toAdPlatform(videoId)).setShow(operate == UROIAdEnum.Operate.ad_show)
                .setAdId(requestId).setSdkVersion(String.valueOf(adService.getSDKVersionCode()));
        if (!TextUtils.isEmpty(pkgName)) {
            urBuilder.setAdMd5(Md5Utils.MD5Encode(pkgName));
        }

        // 点击和展示时：有出价按瀑布流上报，否则标记为未知价格
        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            // Example: price 1.5 on ad_show sets waterfall_target with price "1.5"; null or 0.0
            // sets unknown_price without a price. Other operations get neither field.
            if (price != null && price != 0) {
                urBuilder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                urBuilder.setPrice(String.valueOf(price));
            } else {
                urBuilder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            }
        }
        UroiReporter.report(urBuilder.build());
    }

    /**
     * Enqueues a fresh session from StatisticsFactory; the deferred list is not touched here.
     */
    public void flushCachedEvents() {
        ReportSender instance = ReportSender.getInstance(appContext);
        instance.enqueue(new StatisticsFactory().createSession());
    }

    /**
     * This method and the other EventReporter3 forwarders pass their arguments on unchanged and
     * bypass the Android ID deferral.
     */
    public void reportAdSdkEvent(String rawUrl, String netType, String adNetType, int attempt,
                                 @Nullable Map<String, Object> errorData) {
        EventReporter3.getInstance(appContext).reportAdEvent(rawUrl, netType, adNetType, attempt, errorData);
    }

    public void reportPairEvent(String pageTitle, String pageEnTitle) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), pageTitle);
            params.put(StringDecoder.decode(""), pageEnTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringDecoder.decode(""), params);
    }

    public void reportAdRequest(SceneAdRequest adRequest, String error, String skipReason, int showCount,
                                @Nullable Map<String, Object> adInfo, Map<String, Object> data) {
        EventReporter3.getInstance(appContext)
                .reportSceneAdClick(adRequest, error, skipReason, showCount, adInfo, data);
    }

    /**
     * A null map dispatches with null params; a null or non-string key throws inside the
     * JSONObject constructor and the event is dropped, since the catch covers all exceptions.
     */
    public void reportMapEvent(String eventName, Map<?, ?> map) {
        try {
            JSONObject obj = (map == null) ? null : new JSONObject(map);
            dispatchEvent(eventName, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The third-party upload runs even when dispatchEvent defers the event, so the two copies can
     * go out at different times.
     */
    public void reportAndUpload(String eventName) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(pendingExtra)) {
                params.put(StringDecoder.decode(""), pendingExtra);
                pendingExtra = null; // 消费一次即清
            }
            dispatchEvent(StringDecoder.decode(""), params);
            // 触发第三方统计
            ThirdPartyStatisticsHolder.getInstance().execUpload(appContext, StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is read on every call, so events before and after the ad service changes it take
     * different paths.
     */
    public void dispatchEvent(String event, JSONObject params) {
        boolean disableAndroidId = ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId();
        if (disableAndroidId) {
            addPendingEvent(event, params); // 加入pending队列
            return;
        }

        netController.reportAsync(event, params);
    }

    public void reportAdLifecycle(SceneAdRequest adRequest, String error, String skipReason, int showCount,
                                  @Nullable Map<String, Object> adInfo, Map<String, Object> data) {
        EventReporter3.getInstance(appContext).reportSceneAd(adRequest, error, skipReason, showCount, adInfo, data);
    }

    public void reportAdError(int adType, String adId, String netType, String adNetType, String errorCode) {
        EventReporter3.getInstance(appContext).connectWifi(adType, adId, netType, adNetType, errorCode);
    }

    /**
     * Holds one deferred event; params is kept by reference, so later changes to that JSONObject
     * show up when it is replayed.
     */
    private class PendingEvent {
        String eventName;
        JSONObject params;

        public PendingEvent(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }
}

/*
 * Turns ad-lifecycle and position events into flat JSON objects and hands them to
 * EventReportController; two event names are also forwarded to ThirdPartyStatisticsHolder. Report
 * methods such as reportAdClick fill a JSONObject from a StatisticsAdBean, PositionStatBean or
 * AdRequestStatBean. They usually do this through the shared putAdFields/putPositionFields helpers
 * and putEventData, then call sendStatistics or sendLocalStatistics on the lazily created
 * singleton. Both send paths go through buildEventPayload. It starts from the device map built
 * once with the singleton and adds network type, city and a timestamp around the event fields.
 * Single-source request reports are also gated by an upload flag and by the result-code table
 * checked in matchesCode.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.xm.ark.adcore.ad.controller.EventReportController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.ad.statistics.bean.AdRequestStatBean;
import com.xm.ark.adcore.ad.statistics.bean.PositionStatBean;
import com.xm.ark.adcore.ad.statistics.bean.ReportObjectBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;
import com.obraren.step_obraren.StringLookup;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计埋点上报类（单例）
 */
public class AdStatisticsReporter {

    /**
     * Maps a source result code to the message, or the separator-joined set of messages, that
     * matchesCode accepts for it. reportAdSourceRequest consults it to decide whether a result is
     * uploaded for the gated strategy type. It is filled once in the static initializer and only
     * read afterwards.
     */
    private static final Map<Integer, String> codeMessages = new HashMap<>();

    static {
        codeMessages.put(310001, StringLookup.decode(""));
        codeMessages.put(40021, StringLookup.decode(""));
        codeMessages.put(40006, StringLookup.decode(""));
        codeMessages.put(40004, StringLookup.decode(""));
        codeMessages.put(40003, StringLookup.decode(""));
        codeMessages.put(20001, StringLookup.decode(""));
        codeMessages.put(6000, StringLookup.decode(""));
        codeMessages.put(5004, StringLookup.decode(""));
        codeMessages.put(200, "");
    }

    public static String defaultText = StringLookup.decode("");
    /**
     * 单例实例
     */
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first touched, which is the first getInstance call; JVM
         * class initialization guarantees a single instance even if threads race. Construction
         * runs buildDeviceInfo, so AdCoreContext must already hold the app context by then.
         */
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    /**
     * Device fields computed once when the singleton is built and read by every payload; screen
     * size, rotation and app version captured here are not refreshed later in the process.
     */
    private final Map<String, Object> deviceInfo = buildDeviceInfo();

    /**
     * Collects OS version, manufacturer, brand, model, app version, screen size, Android ID and
     * product id into one map, with several values stored under two keys each. Failures in the
     * package lookup or the display query are absorbed, so a map is still returned with fewer or
     * fallback entries. The resource lookup for DisplayMetrics sits outside any try and needs a
     * valid app context.
     */
    private Map<String, Object> buildDeviceInfo() {
        final Map<String, Object> deviceJson = new HashMap<>();
        deviceJson.put(StringLookup.decode(""), StringLookup.decode(""));
        deviceJson.put(StringLookup.decode(""), StringLookup.decode(""));
        final String osVersion = Build.VERSION.RELEASE;
        // A null RELEASE is replaced by a StringLookup placeholder, so neither version key ends up
        // mapped to null.
        deviceJson.put(StringLookup.decode(""), osVersion == null ? StringLookup.decode("") : osVersion);
        deviceJson.put(StringLookup.decode(""), osVersion == null ? StringLookup.decode("") : osVersion);

        // 制造商
        deviceJson.put(StringLookup.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        deviceJson.put(StringLookup.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        // 品牌
        deviceJson.put(StringLookup.decode(""), Build.BRAND);
        // 型号
        String model = Build.MODEL;
        // Null or empty models take the placeholder; otherwise surrounding whitespace is trimmed,
        // e.g. " X1 " is stored as "X1" under both keys.
        final boolean modelValid = !TextUtils.isEmpty(model);
        deviceJson.put(StringLookup.decode(""), modelValid ? model.trim() : StringLookup.decode(""));
        deviceJson.put(StringLookup.decode(""), modelValid ? model.trim() : StringLookup.decode(""));
        // 应用版本号
        try {
            // Package info for the host app's own package. If the lookup throws, the three version
            // entries are left out and the rest of the map is still built.
            PackageInfo packageInfo = AdCoreContext.getAppContext().getPackageManager().getPackageInfo(
                    AdCoreContext.getAppContext().getPackageName(), 0);
            deviceJson.put(StringLookup.decode(""), packageInfo.versionName);
            deviceJson.put(StringLookup.decode(""), packageInfo.versionCode);
            deviceJson.put(StringLookup.decode(""), packageInfo.versionName);
        } catch (Exception e) {
            // ignore
        }
        // 屏幕分辨率宽高
        DisplayMetrics displayMetrics = AdCoreContext.getAppContext().getResources()
                .getDisplayMetrics();
        // The DisplayMetrics sizes remain the values used if the display query below fails or the
        // API level lacks getRealSize.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Any exception from the window-manager lookup, rotation read or size query sends control
        // to the fallback branch that stores raw sizes.
        try {
            // 获取屏幕方向及真实宽高，失败时使用 DisplayMetrics 的宽高
            Display display = ((WindowManager) AdCoreContext.getAppContext().getSystemService(StringLookup.decode(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            // getRealSize exists from API 17 and reports the full panel size including system
            // bars, so on those devices it replaces the DisplayMetrics sizes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // Rotation and both dimensions go to the StatisticsDataAUtils helpers, which pick the
            // value stored under each key; the two calls repeat so each picked value also lands
            // under a second key.
            deviceJson.put(StringLookup.decode(""), StatisticsDataAUtils.pickWhenModeOther(rotation, width, height));
            deviceJson.put(StringLookup.decode(""), StatisticsDataAUtils.pickWhenModeZeroOrTwo(rotation, width, height));
            deviceJson.put(StringLookup.decode(""), StatisticsDataAUtils.pickWhenModeOther(rotation, width, height));
            deviceJson.put(StringLookup.decode(""), StatisticsDataAUtils.pickWhenModeZeroOrTwo(rotation, width, height));
        } catch (Exception e) {
            // Raw, unrotated sizes are stored here. If the exception came after getRealSize, width
            // and height already hold the real sizes rather than the DisplayMetrics ones.
            deviceJson.put(StringLookup.decode(""), width);
            deviceJson.put(StringLookup.decode(""), height);
            deviceJson.put(StringLookup.decode(""), width);
            deviceJson.put(StringLookup.decode(""), height);
        }
        // Android ID
        String androidId = Machine.getDeviceAndroidId(AdCoreContext.getAppContext());
        // Android ID keys are added only when an ID is available, so payloads can lack them
        // entirely rather than carry a blank value.
        if (!TextUtils.isEmpty(androidId)) {
            deviceJson.put(StringLookup.decode(""), androidId);
            deviceJson.put(StringLookup.decode(""), androidId);
        }
        // 广告项目id
        deviceJson.put(StringLookup.decode(""), AdCoreContext.getPrdid());

        deviceJson.put(StringLookup.decode(""), 22946);

        deviceJson.put(StringLookup.decode(""), StringLookup.decode(""));
        deviceJson.put(StringLookup.decode(""), StringLookup.decode(""));
        deviceJson.put(StringLookup.decode(""), StringLookup.decode(""));
        // The read-only wrapper lets buildEventPayload copy it into a fresh JSONObject per event;
        // any attempt to modify the shared map throws UnsupportedOperationException.
        return Collections.unmodifiableMap(deviceJson);
    }

    /**
     * 上报对象，字段序列化后作为事件参数
     *
     * @param o 上报的对象
     */
    public static void reportObject(ReportObjectBean o) {
        // Serializes the bean with fastjson, passing a ClassNameFilter built from the bean's
        // runtime class, then reparses the text into org.json because the send path takes a
        // JSONObject.
        String reportParams = JSON.toJSONString(o, new ClassNameFilter(o.getClass()));

        try {
            // A parse failure is printed and the event is not sent.
            JSONObject json = new JSONObject(reportParams);
            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 私有构造函数（单例模式）
     */
    private AdStatisticsReporter() {
    }

    /**
     * 获取单例实例
     */
    private static AdStatisticsReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 上报日志，部分事件同时进行第三方上传
     *
     * @param businessName 事件名称
     * @param object       事件参数 eventData 参数
     */
    public void sendStatistics(String businessName, JSONObject object) {
        // Builds the full payload and passes it to EventReportController. Only the two event names
        // compared below are also handed to the third-party uploader, with the same payload
        // object. A JSONException while building skips both sends silently, without any log.
        try {
            JSONObject json = buildEventPayload(businessName, object);
            EventReportController.getInstance(AdCoreContext.getAppContext()).sendReport(businessName, json);
            if (businessName.equals(StringLookup.decode(""))) {
                ThirdPartyStatisticsHolder.getInstance().execUpload(AdCoreContext.getAppContext(), businessName, json);
            } else if (businessName.equals(StringLookup.decode(""))) {
                ThirdPartyStatisticsHolder.getInstance().execUpload(AdCoreContext.getAppContext(), businessName, json);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * 仅上报，不进行第三方上传
     *
     * @param businessName 事件名称
     * @param object       事件参数 eventData 参数
     */
    public void sendLocalStatistics(String businessName, JSONObject object) {
        // Same payload as sendStatistics but only the EventReportController path; position event,
        // detail and count reports, text pairs and sendEvent callers use it.
        try {
            JSONObject json = buildEventPayload(businessName, object);
            EventReportController.getInstance(AdCoreContext.getAppContext()).sendReport(businessName, json);

        } catch (JSONException e) {
        }
    }

    /**
     * 构建上报 JSON 数据包
     *
     * @param businessName 事件名称
     * @param object       事件参数 eventData 参数
     */
    private JSONObject buildEventPayload(String businessName, JSONObject object) throws JSONException {
        // Starts from a copy of the shared device map, so fields added below never reach
        // deviceInfo and each event gets its own object.
        JSONObject json = new JSONObject(deviceInfo);
        String networkTypeName = NetworkHelper.getNetworkTypeName(AdCoreContext.getAppContext());
        json.put(StringLookup.decode(""), networkTypeName);

        // The user service is queried on every event. Without login info, currentCity is null, and
        // JSONObject.put with a null value removes the key, so the city field is simply absent.
        WxUserLoginResult userInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
        String currentCity = (userInfo != null) ? userInfo.getCurrentCity() : null;
        json.put(StringLookup.decode(""), currentCity);

        // Timestamp.toString gives local time in the form yyyy-mm-dd hh:mm:ss.fffffffff, so the
        // stored value is a string, not epoch millis.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        json.put(StringLookup.decode(""), timestamp.toString());

        //将EventData合并进去
        StatisticsDataAUtils.copyJson(object, json);

        // True only when the network name equals one specific StringLookup value. This put and the
        // two after it come after the event-data merge, so they replace any same-named keys the
        // caller supplied.
        boolean networkMatched = networkTypeName.equals(StringLookup.decode(""));
        json.put(StringLookup.decode(""), networkMatched);

        json.put(StringLookup.decode(""), networkTypeName);
        json.put(StringLookup.decode(""), true);

        // Debug builds also build a preview keyed by the event name and run it through
        // JsonUtils.formatJson.
        if (AdCoreContext.isDebug()) {
            //debug 要打印出真实的事件和参数
            JSONObject debug = new JSONObject();
            // For names with this prefix the preview holds only the caller's raw event data; for
            // all others it holds the full merged payload.
            if (businessName.startsWith(StringLookup.decode(""))) {
                debug.put(businessName, object);
            } else {
                debug.put(businessName, json);
            }

            JsonUtils.formatJson(debug.toString());
        }
        return json;
    }

    /**
     * 广告请求入口上报
     */
    public static void reportAdRequest(final StatisticsAdBean adBean) {
        // A null bean is ignored and nothing is sent.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // Common ad and position fields are written first, then the request start, finish and
            // duration, and the caller's event data last.
            putAdFields(adBean, json);
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            json.put(StringLookup.decode(""), adBean.getAdRequestTake());

            putEventData(json, adBean);
            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并广告的 eventData 参数
     */
    private static void putEventData(JSONObject json, final StatisticsAdBean adBean) {
        if (null != adBean.getEventDataJsonObject()) {
            StatisticsDataAUtils.copyJson(adBean.getEventDataJsonObject(), json);
        }

    }


    /**
     * 广告请求入口 - 带returnCode上报
     */
    public static void reportAdRequestWithCode(final StatisticsAdBean adBean, int code) {
        // Same layout as reportAdRequest plus the caller's code stored as an int;
        // reportAdRequestPlacement stores its code as a string instead.
        if (adBean == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putAdFields(adBean, json);
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            json.put(StringLookup.decode(""), adBean.getAdRequestTake());
            json.put(StringLookup.decode(""), code);
            putEventData(json, adBean);
            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告展现结果上报
     */
    public static void reportAdImpression(final StatisticsAdBean adBean, PositionStatBean positionStatBean, int returnCode, final String impressionFailReason) {
        // Optional fields below are added only when they carry a value: the cache-pool text when
        // non-empty, the pool id when non-null, the pool ecpm when not the -1 sentinel, the
        // display time when positive, and the position name and detail when a PositionStatBean is
        // given.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();

        try {
            putAdFields(adBean, json);

            // The fail reason is put as given; a null reason removes the key, because
            // JSONObject.put treats null as removal.
            json.put(StringLookup.decode(""), returnCode);
            json.put(StringLookup.decode(""), impressionFailReason);
            if (!TextUtils.isEmpty(adBean.getCachePoolStrWhenAdShow())) {
                json.put(StringLookup.decode(""), adBean.getCachePoolStrWhenAdShow());
            }
            // 曝光类型
            json.put(StringLookup.decode(""), adBean.getImpressionType());
            json.put(StringLookup.decode(""), adBean.getImpressionOrder());
            // 广告请求开始时间
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            // 广告请求结束时间
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            // 广告池管理id
            if (adBean.getAdpoolAdposId() != null) {
                json.put(StringLookup.decode(""), adBean.getAdpoolAdposId());
            }
            // 展现耗时
            json.put(StringLookup.decode(""), adBean.getAdImpressionTake());
            // 缓存池内广告的ecpm
            if (adBean.getAdPoolCachePlacementEcpm() != -1) {
                json.put(StringLookup.decode(""), adBean.getAdPoolCachePlacementEcpm());
            }

            // 广告实际展现时长
            long adImpressingTake = adBean.getAdImpressingTake();
            // Zero or negative display times leave the key out, e.g. 0 is skipped and 1500 is
            // written.
            if (adImpressingTake > 0) {
                json.put(StringLookup.decode(""), adImpressingTake);
            }

            // The position bean is optional. Its name is written only when non-empty, while its
            // detail is written whenever it is non-null, even if blank.
            if (null != positionStatBean) {
                String positionName = positionStatBean.getPositionName();
                if (!TextUtils.isEmpty(positionName)) {
                    json.put(StringLookup.decode(""), positionName);
                }
                String positionDetail = positionStatBean.getPositionDetail();
                if (null != positionDetail) {
                    json.put(StringLookup.decode(""), positionDetail);
                }
            }

            // 今日内广告累计展示次数
            json.put(StringLookup.decode(""), adBean.getTodayImpTimes());
            // 总计广告累计展示次数
            json.put(StringLookup.decode(""), adBean.getTotalImpTimes());

            putEventData(json, adBean);

            // A return code of exactly 200 picks the first event name. Every other value, e.g. 0
            // or 404, picks the second, and both carry the same payload.
            if (returnCode == 200) {
                getInstance().sendStatistics(StringLookup.decode(""), json);
            }else {
                getInstance().sendStatistics(StringLookup.decode(""), json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击上报
     */
    public static void reportAdClick(final StatisticsAdBean adBean) {
        // Null beans are dropped. Click payloads add the unit request count and type, the request
        // times, the pool id when set, the click duration and the install flag to the common
        // fields.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // 广告基本参数
            putAdFields(adBean, json);
            // 广告请求次数
            json.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            // 广告请求类型
            json.put(StringLookup.decode(""), adBean.getUnitRequestType());
            // 广告请求开始时间
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            // 广告请求结束时间
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            // 广告池内管理id
            if (adBean.getAdpoolAdposId() != null) {
                json.put(StringLookup.decode(""), adBean.getAdpoolAdposId());
            }
            // 点击耗时
            json.put(StringLookup.decode(""), adBean.getAdClickTake());
            // 是否立即下载
            json.put(StringLookup.decode(""), adBean.isInstall());
            // Event data is merged after every fixed field, so it is the last thing written before
            // the send.
            putEventData(json, adBean);

            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 广告点击后立即下载回传
     */
    public static void reportAdClickInstall(final StatisticsAdBean adBean) {
        // Builds the same fields as reportAdClick, one for one, including click duration and
        // install flag; the event name is the separate StringLookup key at the send call.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // 广告基本参数
            putAdFields(adBean, json);
            // 广告请求次数
            json.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            // 广告请求类型
            json.put(StringLookup.decode(""), adBean.getUnitRequestType());
            // 广告请求开始时间
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            // 广告请求结束时间
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            // 广告池内管理id
            if (adBean.getAdpoolAdposId() != null) {
                json.put(StringLookup.decode(""), adBean.getAdpoolAdposId());
            }
            // 点击耗时
            json.put(StringLookup.decode(""), adBean.getAdClickTake());
            // 是否立即下载
            json.put(StringLookup.decode(""), adBean.isInstall());
            putEventData(json, adBean);

            // Sent through sendStatistics, so the third-party path applies if the name matches one
            // of its two names.
            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告关闭上报
     */
    public static void reportAdClose(final StatisticsAdBean adBean) {
        // Close payloads carry unit request data, request times and the close duration on top of
        // the common ad fields; a null bean sends nothing.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // 广告基本参数
            putAdFields(adBean, json);
            // 广告请求次数
            json.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            // 广告请求类型
            json.put(StringLookup.decode(""), adBean.getUnitRequestType());
            // 开始请求时间
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            // 结束请求时间
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            // 广告关闭耗时
            json.put(StringLookup.decode(""), adBean.getAdCloseTake());
            putEventData(json, adBean);

            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 广告激励结果上报
     */
    public static void reportAdReward(final StatisticsAdBean adBean) {
        // Reward payloads mirror the close layout, but the duration comes from getAdRewardTake; a
        // null bean sends nothing.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // 广告基本参数
            putAdFields(adBean, json);
            // 广告请求次数
            json.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            // 广告请求类型
            json.put(StringLookup.decode(""), adBean.getUnitRequestType());
            // 广告请求开始时间
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            // 广告请求结束时间
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            // 广告激励耗时
            json.put(StringLookup.decode(""), adBean.getAdRewardTake());
            putEventData(json, adBean);

            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告位开关信息上报
     */
    public static void reportAdPosOpen(final StatisticsAdBean adBean) {
        // The position-open payload carries only the ad position id, the session id, the current
        // AdConfigSwitch value and the group-package flag, without putAdFields.
        JSONObject json = new JSONObject();
        try {
            // 广告位id
            json.put(StringLookup.decode(""), adBean.getAdPosId());
            // 日志跟踪id
            json.put(StringLookup.decode(""), adBean.getSessionId());
            // The switch value and group flag are read at call time, so they reflect the
            // configuration when the report fires.
            int switchConfig = AdConfigSwitch.getConfig().getSwitchValue();
            json.put(StringLookup.decode(""), switchConfig);
            boolean groupSwitch = AdCoreContext.getSceneParams().isSupportGroupPackages();
            json.put(StringLookup.decode(""), groupSwitch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event-data merge and the send sit outside the try, so a failed put above still sends
        // whatever fields were added.
        putEventData(json, adBean);

        getInstance().sendStatistics(StringLookup.decode(""), json);
    }

    /**
     * 广告请求结果详情
     */
    public static void reportAdFillResult(final StatisticsAdBean adBean, boolean isSuccess,
                                          int resultCode) {
        // A null bean sends nothing. The result flag selects one of two StringLookup values for
        // the result key.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // 请求结果
            json.put(StringLookup.decode(""), StringLookup.decode(isSuccess ? "" : ""));
            // 结果码
            json.put(StringLookup.decode(""), String.valueOf(resultCode));
            // 广告id
            json.put(StringLookup.decode(""), adBean.getSourceId());
            // 广告位id
            json.put(StringLookup.decode(""), adBean.getPlacementId());
            // 广告价格
            json.put(StringLookup.decode(""), adBean.getAdEcpm());
            // Session id preference is the request session id, else the general session id, else
            // an empty string, so the key is written even when both are missing.
            if (!TextUtils.isEmpty(adBean.getReqSessionId())) {
                json.put(StringLookup.decode(""), adBean.getReqSessionId());
            } else if (!TextUtils.isEmpty(adBean.getSessionId())) {
                json.put(StringLookup.decode(""), adBean.getSessionId());
            } else {
                json.put(StringLookup.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a put failure above, so a partial payload is still sent.
        putEventData(json, adBean);
        getInstance().sendStatistics(StringLookup.decode(""), json);
    }


    /**
     * 广告请求 单一广告源上报
     */
    public static void reportAdSourceRequest(final StatisticsAdBean adBean, int resultCode,
                                             String errorMsg) {
        // Three outcomes. Beans not flagged for source upload are only printed in debug builds.
        // For the one gated strategy type, results are uploaded only when matchesCode accepts
        // them. Everything else is uploaded unconditionally.
        if (adBean == null) {
            return;
        }
        // Not flagged for upload: nothing is sent. In debug builds the would-be payload, without
        // event data, is wrapped under a label key and formatted for inspection.
        if (!adBean.isSourceRequestUpload()) {
            //只在debug 包下格式化输出，不上报
            if (AdCoreContext.isDebug()) {
                try {
                    JSONObject json = new JSONObject();
                    // 广告基本参数
                    putAdFields(adBean, json);
                    json.put(StringLookup.decode(""), resultCode);
                    json.put(StringLookup.decode(""), errorMsg);

                    // 广告请求开始时间
                    json.put(StringLookup.decode(""), adBean.getStartRequestTime());
                    // 广告请求结束时间
                    json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
                    // 请求耗时
                    json.put(StringLookup.decode(""), adBean.getAdRequestTake());

                    // The S2S price and material timings are included only when positive, so zero
                    // or unset timings leave their keys out.
                    if (adBean.getS2SRequestPriceTake() > 0) {
                        // S2S请求价格耗时
                        json.put(StringLookup.decode(""), adBean.getS2SRequestPriceTake());
                    }
                    if (adBean.getS2SRequestMaterialTake() > 0) {
                        // S2S请求物料耗时
                        json.put(StringLookup.decode(""), adBean.getS2SRequestMaterialTake());
                    }

                    JSONObject adRequestJson = new JSONObject();
                    adRequestJson.put(StringLookup.decode(""), StringLookup.decode(""));
                    adRequestJson.put(StringLookup.decode(""), json);
                    JsonUtils.formatJson(adRequestJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        } else {
            // The gate applies only to one strategy type when the priority is not one particular
            // value. getStgType is dereferenced here, so it must be non-null on this path.
            if (adBean.getStgType().equals(StringLookup.decode("")) && !StringLookup.decode("").equals(adBean.getPriority())) {
                // A code and message that the table does not accept are not uploaded; debug builds
                // print the payload instead.
                if (!matchesCode(resultCode, errorMsg)) {
                    // 广告基本参数
                    if (AdCoreContext.isDebug()) {
                        try {
                            JSONObject json = new JSONObject();
                            putAdFields(adBean, json);
                            json.put(StringLookup.decode(""), resultCode);
                            json.put(StringLookup.decode(""), errorMsg);

                            // 广告请求开始时间
                            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
                            // 广告请求结束时间
                            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
                            // 请求耗时
                            json.put(StringLookup.decode(""), adBean.getAdRequestTake());

                            if (adBean.getS2SRequestPriceTake() > 0) {
                                // S2S请求价格耗时
                                json.put(StringLookup.decode(""), adBean.getS2SRequestPriceTake());
                            }
                            if (adBean.getS2SRequestMaterialTake() > 0) {
                                // S2S请求物料耗时
                                json.put(StringLookup.decode(""), adBean.getS2SRequestMaterialTake());
                            }

                            JSONObject adRequestJson = new JSONObject();
                            adRequestJson.put(StringLookup.decode(""), StringLookup.decode(""));
                            adRequestJson.put(StringLookup.decode(""), json);
                            JsonUtils.formatJson(adRequestJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Leaves before the upload block, so a rejected result never reaches
                    // sendStatistics.
                    return;
                }
            }
        }
        // Reached when the bean is flagged for upload and either the gate does not apply or
        // matchesCode accepted the result.
        JSONObject json = new JSONObject();
        try {
            // 广告基本参数
            putAdFields(adBean, json);
            json.put(StringLookup.decode(""), resultCode);
            json.put(StringLookup.decode(""), errorMsg);

            // 广告请求开始时间
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            // 广告请求结束时间
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            // 请求耗时
            json.put(StringLookup.decode(""), adBean.getAdRequestTake());

            if (adBean.getS2SRequestPriceTake() > 0) {
                // S2S请求价格耗时
                json.put(StringLookup.decode(""), adBean.getS2SRequestPriceTake());
            }
            if (adBean.getS2SRequestMaterialTake() > 0) {
                // S2S请求物料耗时
                json.put(StringLookup.decode(""), adBean.getS2SRequestMaterialTake());
            }
            // Only the uploaded branch merges event data; the debug printouts above omit it.
            putEventData(json, adBean);

            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 校验 resultCode 和 resultMessage
    private static boolean matchesCode(int resultCode, String errorMsg) {

        // Codes missing from codeMessages never match, whatever the message is, so for the gated
        // strategy type an unlisted code is never uploaded.
        if (codeMessages.containsKey(resultCode)) {
            String message = codeMessages.get(resultCode);
            // A stored message that is null or empty accepts any errorMsg, including null.
            if (TextUtils.isEmpty(message)) {
                return true;
            }
            if (message != null) {
                // When the stored message contains the separator value, it is split into
                // alternatives and errorMsg must equal one of them exactly; String.split takes a
                // regular expression, so the separator is read as a pattern.
                if (message.contains(StringLookup.decode(""))) {
                    String[] messageArray = message.split(StringLookup.decode(""));
                    for (String m : messageArray) {
                        if (m.equals(errorMsg)) {
                            return true;
                        }
                    }
                } else {
                    // A single stored message needs exact, case-sensitive equality; a null
                    // errorMsg never matches here.
                    return message.equals(errorMsg);
                }
            }
        }
        // Reached for unknown codes and for split alternatives that did not match.
        return false;
    }


    /**
     * 广告请求 按单元策略上报
     */
    public static void reportUnitRequest(final StatisticsAdBean adBean) {
        // A null bean sends nothing. Unit-request payloads add the request count, type and times
        // to the common fields; the duration written last comes from getAdRewardTake.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // 广告基本参数
            putAdFields(adBean, json);
            // 广告请求次数
            json.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            // 广告请求类型
            json.put(StringLookup.decode(""), adBean.getUnitRequestType());
            // 广告请求开始时间
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            // 广告请求结束时间
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            json.put(StringLookup.decode(""), adBean.getAdRewardTake());
            putEventData(json, adBean);

            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 空实现
     */
    public static void traceAdEvent(final StatisticsAdBean adBean) {

    }


    /**
     * 策略上报
     */
    public static void reportStrategy(final StatisticsAdBean adBean) {
        // Strategy reports use only the position-level fields, not putAdFields, so the source,
        // placement, price and style keys are absent. The strategy config result code and message,
        // timings, session id and limit fields are added on top.
        JSONObject json = new JSONObject();
        try {
            putPositionFields(adBean, json);
            // 广告策略类型
            json.put(StringLookup.decode(""), adBean.getStgType());
            // 广告策略id
            json.put(StringLookup.decode(""), adBean.getStgId());
            // 广告策略名称
            json.put(StringLookup.decode(""), adBean.getStgName());
            // 人群id
            json.put(StringLookup.decode(""), adBean.getCrowdId());
            // 广告模块id
            json.put(StringLookup.decode(""), adBean.getAdModule());
            // 广告模块名称
            json.put(StringLookup.decode(""), adBean.getAdModuleName());

            // 广告策略拉取返回结果码
            json.put(StringLookup.decode(""), adBean.getConfigResultCode());
            // 广告策略拉取返回消息
            json.put(StringLookup.decode(""), adBean.getConfigResultMessage());

            // 开始请求时间
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            // 结束请求时间
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            // 请求耗时
            json.put(StringLookup.decode(""), adBean.getAdRequestTake());

            // 唯一标记id
            json.put(StringLookup.decode(""), adBean.getSessionId());
            //增加屏蔽字段的上传
            putLimitFields(json, adBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The merge and send run outside the try, so the event goes out even if a put above
        // failed.
        putEventData(json, adBean);
        getInstance().sendStatistics(StringLookup.decode(""), json);
    }


    /**
     * 获取公共参数
     */
    private static void putAdFields(final StatisticsAdBean adBean,
                                    JSONObject json) {
        // Position fields are written first, then the source-level fields below. Each helper
        // catches its own JSONException, so the caller's try never sees one and the payload may be
        // partial.
        putPositionFields(adBean, json);
        try {
            // 广告源id
            json.put(StringLookup.decode(""), adBean.getSourceId());
            // 广告位id
            json.put(StringLookup.decode(""), adBean.getPlacementId());

            // 聚合平台
            json.put(StringLookup.decode(""), adBean.getMediation());
            // 聚合平台id
            json.put(StringLookup.decode(""), adBean.getMediationId());
            // 广告策略id
            json.put(StringLookup.decode(""), adBean.getStgId());
            // 广告策略名称
            json.put(StringLookup.decode(""), adBean.getStgName());
            // 人群id
            json.put(StringLookup.decode(""), adBean.getCrowdId());
            // 广告模块id
            json.put(StringLookup.decode(""), adBean.getAdModule());
            // 广告模块名称
            json.put(StringLookup.decode(""), adBean.getAdModuleName());
            // 广告策略类型
            json.put(StringLookup.decode(""), adBean.getStgType());
            // -1 marks an unset stratified waiting time and keeps the key out; any other value,
            // including 0, is written.
            long stratifyBestWaiting = adBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                json.put(StringLookup.decode(""), stratifyBestWaiting);
            }
            // The string extras below are written only when non-empty, so missing values are
            // absent rather than null or blank.
            if (!TextUtils.isEmpty(adBean.getAderIds())) {
                json.put(StringLookup.decode(""), adBean.getAderIds());
            }
            if (!TextUtils.isEmpty(adBean.getAdFromId())) {
                json.put(StringLookup.decode(""), adBean.getAdFromId());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                json.put(StringLookup.decode(""), adBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                json.put(StringLookup.decode(""), adBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                json.put(StringLookup.decode(""), adBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                json.put(StringLookup.decode(""), adBean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                json.put(StringLookup.decode(""), adBean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                json.put(StringLookup.decode(""), adBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                json.put(StringLookup.decode(""), adBean.getAdDesc());
            }

            // Only a non-null promotion ecpm is written; no emptiness check applies to it.
            if (adBean.getPromotionPrdEcpm() != null) {
                json.put(StringLookup.decode(""), adBean.getPromotionPrdEcpm());
            }

            // 广告价格
            json.put(StringLookup.decode(""), adBean.getAdEcpm());

            json.put(StringLookup.decode(""), adBean.getAdEcpmReveal());

            // 广告类型
            json.put(StringLookup.decode(""), adBean.getAdType());
            // 广告样式名
            String adStyleName = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                json.put(StringLookup.decode(""), adStyleName);
            }
            // 广告样式
            json.put(StringLookup.decode(""), adBean.getAdStyle());
            // 广告模式
            json.put(StringLookup.decode(""), adBean.getAdMode());
            // 配置优先级
            json.put(StringLookup.decode(""), adBean.getPriority());
            // 配置权重
            json.put(StringLookup.decode(""), adBean.getWeight());

            // 唯一标记id
            json.put(StringLookup.decode(""), adBean.getSessionId());

            //请求标记id
            json.put(StringLookup.decode(""), adBean.getReqSessionId());
            if (!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                json.put(StringLookup.decode(""), adBean.getSourceSessionId());
            }

            // SDK版本
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                // The SDK version code is written only when the version name is non-empty, so the
                // two keys appear together or not at all.
                json.put(StringLookup.decode(""), adBean.getAdSdkVersionCode());
                json.put(StringLookup.decode(""), adBean.getAdSdkVersionName());
            }

            // 兜底请求参数
            if (!TextUtils.isEmpty(adBean.getFillAdpos())) {
                // The fill type likewise depends on a non-empty fill adpos, so fill type and fill
                // adpos always appear as a pair.
                json.put(StringLookup.decode(""), adBean.getFillType());
                json.put(StringLookup.decode(""), adBean.getFillAdpos());
            }

            // isOpenShare is written regardless. The ecpm coefficient from AdConfigSwitch is added
            // only when the double switch is on and a value exists.
            boolean ecpmDoubleEnabled = AdConfigSwitch.isEcpmDoubleEnabled();

            json.put(StringLookup.decode(""), adBean.isOpenShare());

            //ecpm系数
            if (ecpmDoubleEnabled) {
                Double ecpmValue = AdConfigSwitch.getEcpmValue();
                if (null != ecpmValue) {
                    json.put(StringLookup.decode(""), ecpmValue.doubleValue());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告位公共参数
     */
    private static void putPositionFields(final StatisticsAdBean adBean,
                                          JSONObject json) {
        // Writes the position-level fields shared by ad, strategy and cache reports. It also reads
        // global AdConfigSwitch and scene state, so two payloads built at different times can
        // differ in those keys.
        try {
            // 流量位id
            json.put(StringLookup.decode(""), adBean.getPositionId());
            // 广告位id
            json.put(StringLookup.decode(""), adBean.getAdPosId());

            //维表的id
            json.put(StringLookup.decode(""), adBean.getAdPosDbId());

            // 虚拟广告位id为空时使用广告位id
            String vAdPosId = adBean.getvAdPosId();
            // An empty virtual position id makes the virtual id and name keys fall back to the
            // real ad position id and name.
            if (TextUtils.isEmpty(vAdPosId)) {
                json.put(StringLookup.decode(""), adBean.getAdPosId());
                json.put(StringLookup.decode(""), adBean.getAdPosName());
            } else {
                json.put(StringLookup.decode(""), vAdPosId);
                json.put(StringLookup.decode(""), adBean.getvAdPosName());
            }
            // 广告位名称
            json.put(StringLookup.decode(""), adBean.getAdPosName());

            // 广告位类型
            json.put(StringLookup.decode(""), adBean.getAdPositionType());
            // 广告位类型名称
            json.put(StringLookup.decode(""), adBean.getAdPositionTypeName());


            //展示次数限制
            json.put(StringLookup.decode(""), adBean.getShowLimit());
            //ecpm限制
            json.put(StringLookup.decode(""), adBean.getEcpmLimit());

            // The switch value and group-package flag are read fresh for every payload built.
            int switchValue = AdConfigSwitch.getConfig().getSwitchValue();
            json.put(StringLookup.decode(""), switchValue);
            boolean supportGroupPackages = AdCoreContext.getSceneParams().isSupportGroupPackages();
            //添加是否分包的情况
            json.put(StringLookup.decode(""), supportGroupPackages);

            //加载方式
            json.put(StringLookup.decode(""), adBean.getLoadMode());

            if (!TextUtils.isEmpty(adBean.getCsjRequestId())) {
                json.put(StringLookup.decode(""), adBean.getCsjRequestId());
            }


            if (!TextUtils.isEmpty(adBean.getPlacementRequestId())) {
                //广告位请求id
                json.put(StringLookup.decode(""), adBean.getPlacementRequestId());
            }

            // IP and city are added only when both the user service and its login result exist;
            // otherwise those keys are absent.
            IUserService iUserService = ModuleService.getService(IUserService.class);
            if (null != iUserService) {
                WxUserLoginResult wxUserInfo = iUserService.getWxUserInfo();
                if (null != wxUserInfo) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();
                    json.put(StringLookup.decode(""), currentIp);
                    json.put(StringLookup.decode(""), currentCity);
                }
            }

            // The target ad worker hash code is written on every payload that goes through this
            // helper.
            json.put(StringLookup.decode(""), adBean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告位事件上报
     */
    public static void reportPositionEvent(final PositionStatBean adBean) {
        // The shared position stats come first, then the action and auxiliary action. A
        // JSONException from putPositionStats stops the remaining puts, but the send still
        // happens.
        JSONObject json = new JSONObject();
        try {
            // 广告位基础信息
            putPositionStats(adBean, json);
            json.put(StringLookup.decode(""), adBean.getPositionAction());
            json.put(StringLookup.decode(""), adBean.getPositionActionAux());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Local-only path, so position events never reach the third-party uploader.
        getInstance().sendLocalStatistics(StringLookup.decode(""), json);
    }

    /**
     * 广告位详情上报
     */
    public static void reportPositionDetail(final PositionStatBean adBean) {
        // Detail reports add source, target, page, tag, status, message, index and count to the
        // shared position stats, and are sent on the local-only path even after a put failure.
        JSONObject json = new JSONObject();
        try {
            // 广告位基础信息
            putPositionStats(adBean, json);
            json.put(StringLookup.decode(""), adBean.getPositionSource());
            json.put(StringLookup.decode(""), adBean.getPositionTarget());
            json.put(StringLookup.decode(""), adBean.getPositionPage());
            json.put(StringLookup.decode(""), adBean.getPositionTag());
            // The duration goes in only when positive.
            long positionTake = adBean.getPositionTake();
            if (positionTake > 0) {
                json.put(StringLookup.decode(""), positionTake);
            }
            json.put(StringLookup.decode(""), adBean.getPositionStatus());
            json.put(StringLookup.decode(""), adBean.getPositionMessage());
            // A negative index is replaced by a StringLookup placeholder, so this key can hold an
            // Integer or a String; index 0 is kept as 0.
            int positionIndex = adBean.getPositionIndex();
            json.put(StringLookup.decode(""),
                    positionIndex >= 0 ? Integer.valueOf(positionIndex) : StringLookup.decode(""));
            // A count of zero or less is normalized to -1, e.g. 0 becomes -1 and 5 stays 5.
            int positionCount = adBean.getPositionCount();
            json.put(StringLookup.decode(""), positionCount > 0 ? positionCount : -1);
            String logStr = StringLookup.decode("") + positionTake
                    + StringLookup.decode("") + StringLookup.decode("")
                    + StringLookup.decode("") + adBean.getPositionStatus()
                    + StringLookup.decode("") + StringLookup.decode("")
                    + StringLookup.decode("") + adBean.getPositionMessage()
                    + StringLookup.decode("") + StringLookup.decode("")
                    + StringLookup.decode("") + positionIndex
                    + StringLookup.decode("") + StringLookup.decode("")
                    + StringLookup.decode("") + positionCount
                    + StringLookup.decode("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendLocalStatistics(StringLookup.decode(""), json);
    }


    /**
     * 获取广告屏蔽数据的字段
     */
    private static void putLimitFields(JSONObject json, final StatisticsAdBean adBean) throws JSONException {
        // Adds the limiting strategy only when it is non-empty, and the ad-id and platform lists
        // only when they are non-null and non-empty. A JSONException propagates to the caller.
        if (!TextUtils.isEmpty(adBean.getLimitStg())) {
            json.put(StringLookup.decode(""), adBean.getLimitStg());
        }
        if (adBean.getLimitAdId() != null && adBean.getLimitAdId().size() > 0) {
            json.put(StringLookup.decode(""), adBean.getLimitAdId());
        }
        if (adBean.getLimitPlatform() != null && adBean.getLimitPlatform().size() > 0) {
            json.put(StringLookup.decode(""), adBean.getLimitPlatform());
        }

    }

    /**
     * 缓存结构上报
     */
    public static void reportAdCacheDetail(final StatisticsAdBean positionCacheBean, long localStrategyTime,
                                           long cloudStrategyTime, long convertTime) {
        // The cache-detail payload combines the position fields with a chosen subset of ad fields
        // and passes the three strategy timing arguments through unchanged.
        JSONObject json = new JSONObject();
        try {
            // 公共参数
            putPositionFields(positionCacheBean, json);
            // 广告源id
            json.put(StringLookup.decode(""), positionCacheBean.getSourceId());
            // 广告位id
            json.put(StringLookup.decode(""), positionCacheBean.getPlacementId());

            // 广告策略id
            json.put(StringLookup.decode(""), positionCacheBean.getStgId());
            // 广告策略名称
            json.put(StringLookup.decode(""), positionCacheBean.getStgName());
            // 人群id
            json.put(StringLookup.decode(""), positionCacheBean.getCrowdId());
            // 广告模块id
            json.put(StringLookup.decode(""), positionCacheBean.getAdModule());
            // 广告模块名称
            json.put(StringLookup.decode(""), positionCacheBean.getAdModuleName());
            // 广告策略类型
            json.put(StringLookup.decode(""), positionCacheBean.getStgType());

            // 广告价格
            json.put(StringLookup.decode(""), positionCacheBean.getAdEcpm());
            json.put(StringLookup.decode(""), positionCacheBean.getAdEcpmReveal());
            // 填充的广告条数
            json.put(StringLookup.decode(""), positionCacheBean.getFillCount());
            // 广告请求次数
            json.put(StringLookup.decode(""), positionCacheBean.getUnitRequestNum());
            // 广告请求类型
            json.put(StringLookup.decode(""), positionCacheBean.getUnitRequestType());
            // 优先级
            json.put(StringLookup.decode(""), positionCacheBean.getPriority());
            // 权重
            json.put(StringLookup.decode(""), positionCacheBean.getWeight());
            // Unlike putAdFields, the stratified waiting time is written here even when it is the
            // -1 sentinel.
            json.put(StringLookup.decode(""), positionCacheBean.getStratifyBestWaiting());

            json.put(StringLookup.decode(""), localStrategyTime);
            json.put(StringLookup.decode(""), cloudStrategyTime);
            json.put(StringLookup.decode(""), convertTime);

            // 唯一标记id
            json.put(StringLookup.decode(""), positionCacheBean.getSessionId());

            // 是否使用本地策略
            json.put(StringLookup.decode(""), positionCacheBean.isUseLocalStg());

            // 缓存广告的广告位id
            json.put(StringLookup.decode(""), positionCacheBean.getCachePlacementId());
            // 缓存广告的广告源id
            json.put(StringLookup.decode(""), positionCacheBean.getCacheSourceId());
            // 缓存广告的ecpm
            if (positionCacheBean.getCachePlacementEcpm() != -1.0) {
                // -1.0 marks a missing cached-ad ecpm and keeps the key out; the current-ad ecpm
                // below uses the same sentinel.
                json.put(StringLookup.decode(""), positionCacheBean.getCachePlacementEcpm());
            }
            // 缓存广告的优先级
            json.put(StringLookup.decode(""), positionCacheBean.getCachePlacementPriority());

            // 当前广告的广告位id
            json.put(StringLookup.decode(""), positionCacheBean.getCurrentPlacementId());
            // 当前广告的广告源id
            json.put(StringLookup.decode(""), positionCacheBean.getCurrentSourceId());
            // 当前广告的ecpm
            if (positionCacheBean.getCurrentPlacementEcpm() != -1.0) {
                json.put(StringLookup.decode(""), positionCacheBean.getCurrentPlacementEcpm());
            }
            // 当前广告的优先级
            json.put(StringLookup.decode(""), positionCacheBean.getCurrentPlacementPriority());

            // 缓存耗时
            if (positionCacheBean.getCacheTake() > 0) {
                // The cache duration is written only when positive.
                json.put(StringLookup.decode(""), positionCacheBean.getCacheTake());
            }
            // 屏蔽类型
            json.put(StringLookup.decode(""), positionCacheBean.getLimitType());


            //设置屏蔽的信息
            if (!TextUtils.isEmpty(positionCacheBean.getLimitStg())) {
                json.put(StringLookup.decode(""), positionCacheBean.getLimitStg());
            }
            if (positionCacheBean.getLimitAdId() != null && positionCacheBean.getLimitAdId().size() > 0) {
                json.put(StringLookup.decode(""), positionCacheBean.getLimitAdId());
            }
            if (positionCacheBean.getLimitPlatform() != null && positionCacheBean.getLimitPlatform().size() > 0) {
                json.put(StringLookup.decode(""), positionCacheBean.getLimitPlatform());
            }
            if (!TextUtils.isEmpty(positionCacheBean.getMSessionId())) {
                json.put(StringLookup.decode(""), positionCacheBean.getMSessionId());
            }
            // 预加载类型
            json.put(StringLookup.decode(""), positionCacheBean.getPreloadType());
            //设置屏蔽的信息
            putLimitFields(json, positionCacheBean);

            // Event data is merged after all cache fields, right before the send.
            putEventData(json, positionCacheBean);

            // Here the merge and send are inside the try, so a failed put earlier drops the whole
            // event instead of sending it partially.
            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告位计数事件
     */
    public static void reportPositionCount(final PositionStatBean adBean) {
        // Count events carry only the position id, name and type code.
        JSONObject json = new JSONObject();
        try {
            // 广告位id
            json.put(StringLookup.decode(""), adBean.getPositionId());
            // 广告位名称
            json.put(StringLookup.decode(""), adBean.getPositionName());
            // 广告位代码
            json.put(StringLookup.decode(""), adBean.getPositionTypeCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put failed, through the local-only path.
        getInstance().sendLocalStatistics(StringLookup.decode(""), json);
    }

    /**
     * 上报两个文本参数
     */
    public static void reportTextPair(String firstValue, String secondValue) {
        // Either argument may be null. JSONObject.put with null removes the key, so a null value
        // is simply missing from the payload.
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.decode(""), firstValue);
            json.put(StringLookup.decode(""), secondValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendLocalStatistics(StringLookup.decode(""), json);
    }


    /**
     * Shared position fields for the position event and detail reports. Unlike the other builders
     * it lets JSONException propagate, so the caller's catch ends that caller's field writing
     * early.
     */
    private static void putPositionStats(final PositionStatBean adBean,
                                         JSONObject json) throws JSONException {
        // 广告位id
        json.put(StringLookup.decode(""), adBean.getPositionId());
        // 广告位名称
        json.put(StringLookup.decode(""), adBean.getPositionName());
        // 广告位代码
        json.put(StringLookup.decode(""), adBean.getPositionTypeCode());
        json.put(StringLookup.decode(""), adBean.getPositionTotal());
        json.put(StringLookup.decode(""), adBean.getPositionDuration());
        json.put(StringLookup.decode(""), adBean.getPositionFrom());
        // 扩展名为空时使用广告位id
        if (TextUtils.isEmpty(adBean.getPositionExtraName())) {
            // Without an extra name, the extra pair falls back to the position id and total, so
            // those values are repeated under these keys.
            json.put(StringLookup.decode(""), adBean.getPositionId());
            json.put(StringLookup.decode(""), adBean.getPositionTotal());
        } else {
            json.put(StringLookup.decode(""), adBean.getPositionExtraName());
            json.put(StringLookup.decode(""), adBean.getPositionExtraValue());
        }
        json.put(StringLookup.decode(""), adBean.getPositionFlag());
        json.put(StringLookup.decode(""), adBean.getPositionFlagAux());
        json.put(StringLookup.decode(""), adBean.getPositionCost());
        json.put(StringLookup.decode(""), adBean.getPositionRate());

        json.put(StringLookup.decode(""), adBean.getPositionUrl());
        // 时间戳
        json.put(StringLookup.decode(""), adBean.getPositionTimestamp());
    }


    /**
     * 产生新的sessionId
     */
    public static String newSessionId() {
        return SceneUtil.newSessionId();
    }

    /**
     * 错误码上报
     */
    public static void reportErrorCode(int errorCode, String errorMessage) {
        // A JSONException here is swallowed without logging and nothing is sent.
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.decode(""), errorCode);
            json.put(StringLookup.decode(""), errorMessage);
            // Goes through sendEvent, which is the local-only path.
            sendEvent(StringLookup.decode(""), json);
        } catch (JSONException e) {
        }
    }

    /**
     * 广告展现上报
     */
    public static void reportAdShow(final StatisticsAdBean adBean, String showFailMessage, int returnCode,
                                    String cacheStr) {
        // Like reportAdImpression, but the caller's cache string and fail message are added only
        // when non-empty. It has no position bean, display time or impression duration, and uses
        // one event name whatever the return code.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putAdFields(adBean, json);
            json.put(StringLookup.decode(""), returnCode);
            if (!TextUtils.isEmpty(cacheStr)) {
                json.put(StringLookup.decode(""), cacheStr);
            }
            if (!TextUtils.isEmpty(showFailMessage)) {
                json.put(StringLookup.decode(""), showFailMessage);
            }
            if (!TextUtils.isEmpty(adBean.getCachePoolStrWhenAdShow())) {
                json.put(StringLookup.decode(""), adBean.getCachePoolStrWhenAdShow());
            }
            // 曝光类型
            json.put(StringLookup.decode(""), adBean.getImpressionType());
            json.put(StringLookup.decode(""), adBean.getImpressionOrder());
            // 广告请求开始时间
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            // 广告请求结束时间
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            // 广告池管理id
            if (adBean.getAdpoolAdposId() != null) {
                json.put(StringLookup.decode(""), adBean.getAdpoolAdposId());
            }
            // 缓存池内广告的ecpm
            if (adBean.getAdPoolCachePlacementEcpm() != -1) {
                json.put(StringLookup.decode(""), adBean.getAdPoolCachePlacementEcpm());
            }

            // 今日内广告累计展示次数
            json.put(StringLookup.decode(""), adBean.getTodayImpTimes());
            // 总计广告累计展示次数
            json.put(StringLookup.decode(""), adBean.getTotalImpTimes());
            putEventData(json, adBean);

            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送事件
     */
    public static void sendEvent(String businessName, JSONObject json) {
        // Public entry to the local-only path for callers that build their own event-data object.
        getInstance().sendLocalStatistics(businessName, json);
    }

    /**
     * 代码位请求后结果上报
     */
    public static void reportAdRequestPlacement(final StatisticsAdBean adBean, int resultCode) {
        // A null bean sends nothing.
        if (adBean == null) {
            return;
        }

        String logStr = StringLookup.decode("") + adBean.getPlacementId() + StringLookup.decode("");

        JSONObject json = new JSONObject();
        try {
            putAdFields(adBean, json);
            json.put(StringLookup.decode(""), adBean.getStartRequestTime());
            json.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            json.put(StringLookup.decode(""), adBean.getAdRequestTake());
            // The result code is stored as a string here, e.g. 0 becomes "0", unlike the int
            // stored by reportAdRequestWithCode.
            json.put(StringLookup.decode(""), String.valueOf(resultCode));
            putEventData(json, adBean);
            getInstance().sendStatistics(StringLookup.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将广告位配置中的屏蔽信息写入统计对象
     */
    public static void applyPositionLimits(final StatisticsAdBean adBean, PositionConfigBean configBean) {
        // Writes the config limits into the bean for later reports. A non-empty limiting strategy
        // sets it and limit type 7; otherwise the type becomes 0 and the bean's previous strategy
        // is left unchanged. configBean must be non-null, as its getters are called directly.
        if (!TextUtils.isEmpty(configBean.getLimitStg())) {
            String limitStg = StringLookup.decode("") + configBean.getLimitStg();
            adBean.setLimitStg(configBean.getLimitStg());
            //设置广告屏蔽的标记位
            adBean.setLimitType(7);
        } else {
            //设置广告屏蔽的标记位
            adBean.setLimitType(0);
        }
        // The lists are set only when non-empty; a null or empty list in the config leaves the
        // bean's earlier value in place rather than clearing it.
        if (null != configBean.getLimitAdId() && configBean.getLimitAdId().size() > 0) {
            if (AdCoreContext.isDebug()) {
                String limitAdId = StringLookup.decode("") + JSON.toJSONString(configBean.getLimitAdId());
            }
            adBean.setLimitAdId(configBean.getLimitAdId());
        }
        if (null != configBean.getLimitPlatform() && configBean.getLimitPlatform().size() > 0) {
            if (AdCoreContext.isDebug()) {
                String limitPlatform = StringLookup.decode("") + JSON.toJSONString(configBean.getLimitPlatform());
            }
            adBean.setLimitPlatform(configBean.getLimitPlatform());
        }

    }

    /**
     * A loader dropped before it loaded; reason: the filter that dropped it.
     */
    public static void reportFilterReason(final StatisticsAdBean adBean, int reason) {
        // A null bean sends nothing.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putAdFields(adBean, json);
            // The filter reason is written as an integer under a plain key, on top of the common
            // ad fields and before event data.
            json.put("filter_reason", reason);
            putEventData(json, adBean);
            // Fixed event name not looked up through StringLookup. It goes through sendStatistics,
            // so the third-party check still runs against it.
            getInstance().sendStatistics("ad_loader_filtered", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A cached loader passed over (the cache's name for {@link #reportFilterReason}).
     */
    public static void reportFiltered(final StatisticsAdBean adBean, int reason) {
        // Alias for the cache's call sites; the null check and payload come from
        // reportFilterReason.
        reportFilterReason(adBean, reason);
    }

    /**
     * A loader that failed before its source was asked (the dispatcher's name for {@link #reportAdSourceRequest}).
     */
    public static void reportLoadError(final StatisticsAdBean adBean, int code, String message) {
        // Alias: the code and message go straight to reportAdSourceRequest, so the upload flag and
        // the code gate both apply.
        reportAdSourceRequest(adBean, code, message);
    }

    /**
     * The result of a client-side bid (the loader's name for {@link #reportAdFillResult}).
     */
    public static void reportC2SBidResult(final StatisticsAdBean adBean, boolean win, int price) {
        // Alias: the win flag becomes the success flag and the price is passed as the result code,
        // stored as its string form, e.g. 150 becomes "150".
        reportAdFillResult(adBean, win, price);
    }

    /**
     * A loader taken out of the cache pool to be shown.
     */
    public static void reportCacheRemoved(final StatisticsAdBean adBean, String cacheKey, int reason, String positionId) {
        // Adds the cache key, the integer reason and the position id to the common ad fields. A
        // null cacheKey or positionId drops that key, since JSONObject.put removes on null.
        if (adBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putAdFields(adBean, json);
            json.put("cache_key", cacheKey);
            json.put("remove_reason", reason);
            json.put("position_id", positionId);
            putEventData(json, adBean);
            getInstance().sendStatistics("ad_cache_removed", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An ad position request starts.
     */
    public static void reportRequestStart(AdRequestStatBean statBean) {
        // Start, finish and load-result events share reportRequestStat and differ only in the
        // event name.
        reportRequestStat("ad_request_start", statBean);
    }

    /**
     * An ad position request ends.
     */
    public static void reportRequestFinish(AdRequestStatBean statBean) {
        reportRequestStat("ad_request_finish", statBean);
    }

    /**
     * The loader group that answered an ad position request.
     */
    public static void reportLoadResult(AdRequestStatBean statBean) {
        reportRequestStat("ad_request_load_result", statBean);
    }

    /**
     * Null beans are ignored.
     */
    private static void reportRequestStat(String event, AdRequestStatBean statBean) {
        if (statBean == null) {
            return;
        }
        try {
            // The bean is serialized by fastjson without a filter and reparsed into org.json, so
            // the payload keys follow fastjson's property naming for AdRequestStatBean.
            getInstance().sendStatistics(event, new JSONObject(JSON.toJSONString(statBean)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

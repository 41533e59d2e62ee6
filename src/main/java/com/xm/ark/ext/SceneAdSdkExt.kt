/*
 * Sets up the ad core and its risk-control side at app start and reports device signals. init runs
 * only in the main process and starts the core. Unless risk control is turned off, it then starts
 * background tasks, the ShuMeng query, OAID setup and the TongDun agent. The ShuMeng query ID
 * flows through handleQueryId into the stored cdid, a background device-state lookup and the
 * shared initState latch. syncCdid waits on that latch before it compares and pushes the cdid.
 * riskEnabled and defaultRewardVideoAdPositions are top-level state read by isRiskEnabled and
 * isRewardVideoAdPosition.
 */
@file:JvmName("SceneAdSdkExt")

package com.xm.ark.ext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import cn.shuzilm.core.Main
import cn.tongdun.android.shell.FMAgent
import com.android.volley.Request
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.xm.ark.adcore.core.AdCoreContext
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.net.NetSeverUtils
import com.xm.ark.base.net.SecurityNetRequest
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.IUserService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.base.utils.device.AppUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.xm.ark.base.utils.thread.CommonCachedExecutors
import com.xm.ark.base.utils.thread.ThreadUtils
import com.obraren.step_obraren.StringLookup
import risk.device.state.impl.DeviceIdReporter
import risk.device.state.impl.DeviceStateMachine
import risk.device.state.impl.InitLatch
import risk.device.state.impl.OaidHelper
import risk.device.state.impl.RetrieveDeviceIdReceiver
import risk.device.state.impl.SensorReporter
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 初始化状态标志
 */
@JvmField
val initState = InitLatch(2)

/**
 * 是否开启风控
 */
@JvmField
var riskEnabled = true

/**
 * Receives the ShuMeng query ID. It decides whether the ID is usable, stores it as cdid or clears
 * it, and starts the device-state check. It then releases syncCdid. setCdid runs before the latch
 * count-down, so a waiting syncCdid sees the value set here.
 */
fun handleQueryId(
    application: Application,
    listener: ShuMengDeviceStateListener?,
    params: SceneAdParams,
    s: String?
) {
    // The ID counts as usable only if it is non-empty and, after trimming, holds a character other
    // than '0'. For example, "0000", " 00 " and "   " give false, and "0a01" gives true.
    var deviceIdEnabled = false
    /*
     deviceId全为0时视为不可用
     */
    deviceIdEnabled = (!TextUtils.isEmpty(s) && s!!.trim().toCharArray().any { it != '0' })
    StringLookup.decode("") + s
    StringLookup.decode("")
    //开启风控
    fetchDeviceIdentifyState(application, deviceIdEnabled, s, listener)
    StringLookup.decode("")
    // An unusable ID is passed to setCdid as null, not as the raw string.
    if (!deviceIdEnabled) {
        StringLookup.decode("")
        AdCoreContext.setCdid(null)
    } else {
        StringLookup.decode("")
        AdCoreContext.setCdid(s)
    }
    // The check-and-put under the lock makes the count-down happen at most once. If the query
    // callback fires again, the latch is not counted down a second time.
    synchronized(initState) {
        if (!initState.states.get(2)) {
            initState.states.put(2, true)
            initState.latch.countDown()
        }
    }
    //触发初始化结果回调
    params.shumengInitListener?.onInit(deviceIdEnabled, AdCoreContext.getMdidInfo().cdid)
}

/**
 * Returns a prefix joined to the current time formatted by SimpleDateFormat, which uses the
 * device's default locale and time zone.
 */
fun getDateTimeKey(): String {
    return StringLookup.decode("") + SimpleDateFormat(StringLookup.decode("")).format(Date(System.currentTimeMillis()))
}

/**
 * Entry point; a null riskParams means risk control is on. Everything below runs only when the
 * current process name equals the package name, so other processes skip core init and all risk
 * setup.
 */
fun init(
    application: Application,
    params: SceneAdParams,
    riskParams: RiskParams?,
    listener: ShuMengDeviceStateListener?
) {
    //多进程，只允许在主进程注册
    val currentProcessName: String? = AppUtils.getCurProcessName(application)
    if (!TextUtils.equals(currentProcessName, application.packageName)) {
        return
    }
    //核心初始化
    AdCoreContext.initSdk(application, params)

    //设置调试Did信息
    val device_id = SPUtils.getInstance().getString(StringLookup.decode(""))
    // A stored debug device ID overrides the device ID only when params reports debug. It is
    // applied after initSdk has run.
    if (params.isDebug() && !TextUtils.isEmpty(device_id)) {
        AdCoreContext.setDeviceId(device_id)
    }

    //风控参数检查
    if (riskParams == null || riskParams.isRiskEnabled()) {
        // riskEnabled is set on every init call in the main process, so a later call can change it
        // either way.
        riskEnabled = true
        //异步任务初始化
        initBackgroundTasks(application)
        //数盟风险设备检测
        initShuMeng(application, params, listener)
        // Takes the product id and the group-package flag from params. It runs after the ShuMeng
        // query has been started.
        OaidHelper.instance.setup(params.getPrdid(), params.isSupportGroupPackages())
        //同盾初始化
        initFMAgent(application)
    } else {
        //禁用风控
        riskEnabled = false
        StringLookup.decode("")
        StringLookup.decode("")
    }
}

/**
 * cdid同步到服务器
 */
fun syncCdid(
    storeCdid: String?,
    application: Application
) {
    // Waits at most 20 seconds for handleQueryId to count the latch down. When the wait ends by
    // timeout, the code still goes on to the comparison below with whatever cdid is set at that
    // point.
    try {
        initState.latch.await(20, TimeUnit.SECONDS)
    } catch (e: Exception) {
        StringLookup.decode("")
        StringLookup.decode("")
    }
    // Only a non-empty cdid is compared. For example, stored "abc" with current "abd" triggers an
    // update, stored null with current "abc" also counts as changed, and equal values only reach
    // the else branch.
    if (AdCoreContext.getMdidInfo() != null && !TextUtils.isEmpty(AdCoreContext.getMdidInfo().cdid)) {
        val mdidCdid = AdCoreContext.getMdidInfo().cdid
        val changed = mdidCdid != storeCdid
        StringLookup.decode("")
        if (changed) {
            StringLookup.decode("")
            //cdid不一致，尝试通过api同步
            ModuleService.getService(IUserService::class.java).updateUserCdid(
                mdidCdid,
                {
                    // The new cdid is written locally only in the success callback, so after a
                    // failed update the stored value stays as it was.
                    SharePrefenceUtils(application, StringLookup.decode(""))
                        .putString(StringLookup.decode(""), mdidCdid)
                    StringLookup.decode("")
                    StringLookup.decode("")
                },
                {
                    StringLookup.decode("") + it.networkResponse
                    StringLookup.decode("")
                }
            )
        } else {
            StringLookup.decode("")
        }
    } else {
        StringLookup.decode("")
        StringLookup.decode("")
    }
}

/**
 * Passed to the TongDun agent as its callback. It posts the given device ID with interface type 2,
 * and sends nothing for a null or empty ID.
 */
fun reportDeviceId(deviceId: String?) {
    StringLookup.decode("") + deviceId
    StringLookup.decode("")
    val jsonObject: JSONObject
    if (!TextUtils.isEmpty(deviceId)) {
        DeviceIdReporter(AdCoreContext.getAppContext())
        jsonObject = JSONObject()
        //接口类型
        jsonObject.put(StringLookup.decode(""), 2)
        //设备id
        jsonObject.put(StringLookup.decode(""), deviceId)
        val sceneAdService = ModuleService.getService(IModuleSceneAdService::class.java)
        //请求接口，参数封装完毕
        val requestUrl =
            NetSeverUtils.getUrl(
                StringLookup.decode(if (sceneAdService.getNetMode() == 1) "" else ""),
                StringLookup.decode(""),
                StringLookup.decode("")
            )
        // The request is built and sent with no response or error handler attached here.
        SecurityNetRequest.requestBuilder(AdCoreContext.getAppContext())
            .Url(requestUrl)
            .Json(jsonObject)
            .Method(Request.Method.POST)
            .build().request()
    }
}

/**
 * Blocking HTTP lookup, so it must run off the main thread, which fetchDeviceIdentifyState
 * arranges. The state is marked as checked before the request, so it stays marked even when the
 * request fails.
 */
fun fetchDeviceState(
    deviceId: String?,
    context: Context,
    listener: ShuMengDeviceStateListener?
) {
    try {
        if (TextUtils.isEmpty(deviceId)) {
            StringLookup.decode("")
            StringLookup.decode("")
            return
        }
        //状态机：标记已请求设备状态接口
        DeviceStateMachine(context).setDeviceStateChecked(true)
        // The URL comes from a format string filled with the device ID and then the package name.
        val url = URL(
            String.format(
                StringLookup.decode(""),
                deviceId,
                context.packageName
            )
        )
        val httpURLConnection = url.openConnection() as HttpURLConnection
        httpURLConnection.setRequestMethod(StringLookup.decode(""))
        httpURLConnection.setRequestProperty(StringLookup.decode(""), StringLookup.decode(""))
        // Allows 5 s to connect and 10 s to read. A timeout throws IOException, which is caught
        // below without calling the listener.
        httpURLConnection.setConnectTimeout(5000)
        httpURLConnection.setReadTimeout(10000)
        httpURLConnection.connect()
        val responseCode = httpURLConnection.getResponseCode()
        // Any response code other than 200 ends the method without calling the listener.
        if (responseCode == 200) {
            val stringBuilder = StringBuilder()
            try {
                BufferedReader(
                    InputStreamReader(
                        httpURLConnection.getInputStream()
                    )
                ).use { bufferedReader ->
                    var readLine = bufferedReader.readLine()
                    // Lines are joined without separators, which is enough for a JSON body.
                    while (readLine != null) {
                        stringBuilder.append(readLine)
                        readLine = bufferedReader.readLine()
                    }
                }
            } finally {
                httpURLConnection.disconnect()
            }
            StringLookup.decode("")
            StringLookup.decode("")
            //设备中心返回信息
            val jSONObject = JSONObject(stringBuilder.toString())
            // A missing state field yields -1 and missing app info yields an empty string. The
            // listener still receives success true with these values.
            val deviceState = jSONObject.optInt(StringLookup.decode(""), -1)
            val appInfo = jSONObject.optString(StringLookup.decode(""), "")
            listener?.onDeviceStateResult(true, deviceState, appInfo)
            //状态值无效时不上报
            if (deviceState < 0) {
                // Negative states, including the -1 default, reach the listener but are not
                // reported.
                return
            }
            //上报设备状态
            val jSONObject2 = JSONObject()
            jSONObject2.put(StringLookup.decode(""), deviceState)
            // App info is added only when non-empty, so the report may hold the state alone.
            if (!TextUtils.isEmpty(appInfo)) {
                jSONObject2.put(StringLookup.decode(""), appInfo)
            }
            StringLookup.decode("")
            StringLookup.decode("") + jSONObject2
            //上报sensor参数-调接口
            SensorReporter(context).report(
                false,
                jSONObject2.toString(),
                false,
                null,
                false,
                false,
                null,
                null
            )
            return
        }
    } catch (e2: IOException) {
        // Network and parse failures are only printed and the listener is not told, so a listener
        // cannot count on a callback for every request.
        e2.printStackTrace()
    } catch (e3: JSONException) {
        e3.printStackTrace()
    }
}

fun fetchDeviceIdentifyState(
    context: Context,
    isDeviceIdEnabled: Boolean,
    deviceId: String?,
    listener: ShuMengDeviceStateListener?
) {
    // With a listener and an unusable or empty ID, this reports failure at once with state -1 and
    // marks the state checked. Without a listener, even an unusable ID such as "000" goes on to
    // the lookup, which returns early only for an empty ID.
    if (listener != null && (!isDeviceIdEnabled || TextUtils.isEmpty(deviceId))) {
        listener.onDeviceStateResult(false, -1, null)
        //状态机：deviceId异常
        DeviceStateMachine(context).setDeviceStateChecked(true)
        return
    }
    //子线程查询设备状态
    ThreadUtils.runInGlobalWorkThread(Runnable {
        fetchDeviceState(deviceId, context, listener)
    })
}

/**
 * Returns at once outside the main process. Otherwise it registers the device-ID receiver, ties it
 * to foreground and background, and starts the IP, virtual-environment and device-info checks on a
 * worker thread.
 */
fun initBackgroundTasks(application: Application) {
    if (application.packageName != ProcessUtils.getCurrentProcessName()) {
        return
    }
    val mainSharePreUtils = SharePrefenceUtils(application, StringLookup.decode(""))
    //安全摸底 重置
    mainSharePreUtils.putBoolean(StringLookup.decode(""), false)
    val retrieveDeviceIdReceiver = RetrieveDeviceIdReceiver(application)
    val intentFilter = IntentFilter()
    intentFilter.addAction(StringLookup.decode(""))
    // The receiver is registered here and again on each foreground, and unregistered on each
    // background.
    retrieveDeviceIdReceiver.context.registerReceiver(retrieveDeviceIdReceiver, intentFilter)
    com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) {
            try {
                val foregroundFilter = IntentFilter()
                foregroundFilter.addAction(StringLookup.decode(""))
                retrieveDeviceIdReceiver.context.registerReceiver(retrieveDeviceIdReceiver, foregroundFilter)
            } catch (e: Exception) {
                StringLookup.decode("") + e.localizedMessage
                StringLookup.decode("")
            }
        }

        override fun onBackground(activity: Activity) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which the catch absorbs.
                retrieveDeviceIdReceiver.context.unregisterReceiver(retrieveDeviceIdReceiver)
            } catch (e: Exception) {
                StringLookup.decode("") + e.localizedMessage
                StringLookup.decode("")
            }
        }

    })

    ThreadUtils.runInGlobalWorkThread {
        // 更新公网IP，执行风控
        NetworkUtils.getIPAddressAsync(true) {
            val shareIp = mainSharePreUtils.getString(StringLookup.decode(""))
            var ipChanged = false
            // ipChanged is true only for a non-empty new IP that differs from the saved one. An
            // empty lookup result gives false and keeps the saved IP; an equal value also gives
            // false.
            if (!TextUtils.isEmpty(it) && (TextUtils.isEmpty(shareIp) || shareIp != it)) {
                mainSharePreUtils.putString(StringLookup.decode(""), it)
                ipChanged = true
            }
            StringLookup.decode("") + ipChanged
            StringLookup.decode("")
            // The report is sent whether or not the IP changed, and the flag tells which.
            SensorReporter(application).report(
                true,
                null,
                ipChanged,
                null,
                false,
                false,
                null,
                null
            )
        }

        //安全摸底
        mainSharePreUtils.putBoolean(StringLookup.decode(""), false)
        val virtualApkCheckUtil = VirtualApkCheckUtil.getSingleInstance()
        virtualApkCheckUtil
            .checkByCreateLocalServerSocket {
                val isRequest = mainSharePreUtils.getBoolean(StringLookup.decode(""),
                    false)
                // Once the flag read here is true, later callbacks skip the virtual-environment
                // report and the new-device info.
                if (!isRequest) {
                    StringLookup.decode("")
                    StringLookup.decode("")
                    mainSharePreUtils.putBoolean(StringLookup.decode(""), true)
                    //上报sensor参数-调接口
                    SensorReporter(application).report(
                        false,
                        null,
                        false,
                        null,
                        true,
                        false,
                        null,
                        null
                    )
                    reportDeviceInfo(application, true)
                }
            }

        // The regular device-info report runs right after the check is started, without waiting
        // for its callback.
        reportDeviceInfo(application, false)
    }
}

/**
 * Falls back to a built-in app key when params has none, starts ShuMeng, and asks for the query ID
 * asynchronously. syncCdid runs on a cached executor thread and blocks there on the latch, not on
 * the caller's thread.
 */
fun initShuMeng(
    application: Application,
    params: SceneAdParams,
    listener: ShuMengDeviceStateListener?
) {
    val appKey = if (TextUtils.isEmpty(params.getShuMengAppKey())) {
        StringLookup.decode("")
    } else {
        params.getShuMengAppKey()
    }
    // Read before the query starts, so syncCdid compares against the value stored at startup.
    val iUserRiskInfo = getUserRiskInfo(application)
    Main.init(application, appKey)
    Main.setConfig(StringLookup.decode(""), StringLookup.decode(""))
    Main.setConfig(StringLookup.decode(""), StringLookup.decode(""))
    Main.getQueryID(
        application,
        params.getActivityChannel(),
        null,
        1
    ) { queryId -> handleQueryId(application, listener, params, queryId) }
    //将数盟的cdid同步到api接口
    CommonCachedExecutors.runInThread(Runnable {
        syncCdid(iUserRiskInfo, application)
    })
}

fun initFMAgent(context: Context) {
    val env = FMAgent.ENV_PRODUCTION // 现网环境
    val options: MutableMap<String?, Boolean?> = HashMap<String?, Boolean?>()
    options[FMAgent.OPTION_INSTALLPACKAGES_ENABLE] = false // 关闭安装软件列表
    options[FMAgent.OPTION_SENSOR_ENABLE] = false // 关闭传感器采集模块
    // reportDeviceId is passed as the callback, so each ID the agent delivers is posted by that
    // method.
    FMAgent.initWithCallback(context, env, options, ::reportDeviceId)
    StringLookup.decode("")
    StringLookup.decode("")
}

/**
 * A new-device report sends a single flag. Otherwise it sends SIM readiness, USB debugging and the
 * version string. Either way the JSON goes to trackSensorData, and a JSON error drops the report.
 */
fun reportDeviceInfo(context: Context, isNewDevice: Boolean) {
    try {
        val jSONObject = JSONObject()
        if (isNewDevice) {
            jSONObject.put(StringLookup.decode(""), true)
        } else {
            jSONObject.put(StringLookup.decode(""), WCUtils.isSimCardReady())
            jSONObject.put(StringLookup.decode(""), WCUtils.isUSBDebugSetting(context))
            jSONObject.put(StringLookup.decode(""), getVersion())
        }
        AdCoreContext.trackSensorData(jSONObject)
        StringLookup.decode("")
        StringLookup.decode("") + jSONObject
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

fun getUserRiskInfo(context: Context): String? {
    val sharePrefenceUtils = SharePrefenceUtils(context, StringLookup.decode(""))
    return sharePrefenceUtils.getString(StringLookup.decode(""))
}

fun getVersion(): String {
    return StringLookup.decode("")
}

fun init(
    application: Application,
    params: SceneAdParams,
    listener: ShuMengDeviceStateListener?
) {
    // riskParams is passed as null, which init treats as risk control on.
    init(application, params, riskParams = null, listener = listener)
}

//默认激励视频广告位
@JvmField
var defaultRewardVideoAdPositions: Array<String>? = null

/**
 * Checks the stored ad-position config first. A non-empty JSON array decides alone by each entry's
 * field, and the defaults are used only when the config is empty or an empty array. For example,
 * config "[]" with defaults ["a"] and position "a" gives true. A config whose only entry is "b"
 * gives false, even when the defaults hold "a".
 */
fun isRewardVideoAdPosition(adPosition: String?): Boolean {
    val sharePrefenceUtils =
        SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.decode(""))
    val adPositionsConfig = sharePrefenceUtils.getString(StringLookup.decode(""))
    StringLookup.decode("") + adPosition
    StringLookup.decode("")
    StringLookup.decode("") + adPositionsConfig
    StringLookup.decode("")
    StringLookup.decode("")
    StringLookup.decode("") + defaultRewardVideoAdPositions.contentToString()
    // Malformed JSON, or an entry that is not an object, throws and is caught. The result is then
    // false, without falling back to the defaults.
    try {
        if (!TextUtils.isEmpty(adPositionsConfig)) {
            val jSONArray = JSONArray(adPositionsConfig)
            if (jSONArray.length() > 0) {
                for (i in 0 until jSONArray.length()) {
                    val optString =
                        jSONArray.getJSONObject(i).optString(StringLookup.decode(""))
                    if (!TextUtils.isEmpty(optString) && optString == adPosition) {
                        return true
                    }
                }
            } else if (defaultRewardVideoAdPositions != null && defaultRewardVideoAdPositions!!.isNotEmpty()) {
                for (str in defaultRewardVideoAdPositions!!) {
                    if (!TextUtils.isEmpty(str)) {
                        if (str == adPosition) {
                            return true
                        }
                    }
                }
            }
        } else if (defaultRewardVideoAdPositions != null && defaultRewardVideoAdPositions!!.isNotEmpty()) {
            for (str2 in defaultRewardVideoAdPositions!!) {
                if (!TextUtils.isEmpty(str2)) {
                    if (str2 == adPosition) {
                        return true
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

fun isRiskEnabled(): Boolean {
    return riskEnabled
}

fun setDefaultRewardVideoAdPosition(adPositions: Array<String>?) {
    // Stores the caller's array reference, so later changes to that array are seen by
    // isRewardVideoAdPosition.
    defaultRewardVideoAdPositions = adPositions
}

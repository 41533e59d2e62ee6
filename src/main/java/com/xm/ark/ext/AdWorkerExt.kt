/*
 * Wraps an AdWorker so callers receive its ad events through an IAdListenerExt, while reward-video
 * ads are gated by a daily show count and device-motion state kept in shared preferences. The
 * worker's listener forwards each event to adListenerRef. For a reward video with the risk switch
 * on, onAdShowed attaches shakeHelper to the gyroscope and bumps the count under getDateTimeKey(),
 * and onAdClosed detaches it and reports the stored angle flag. ShakeSensorHelper calls back into
 * onAngleXChanged to set that flag. load and loadPushCacheSafe consult canShowRewardAd first, and
 * most other methods pass straight through to adWorker.
 */
package com.xm.ark.ext

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

import com.xm.ark.adcore.ad.data.AdInfo2
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean
import com.xm.ark.adcore.ad.listener.InteractionAdListener
import com.xm.ark.adcore.ad.loader.AdLoader
import com.xm.ark.adcore.ad.source.AdSource
import com.xm.ark.adcore.core.AdCoreContext
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.global.AdSourceType
import com.xm.ark.base.common.ad.SceneAdPath
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringLookup

import risk.sensor.guard.core.AdRiskReporter
import risk.sensor.guard.core.AngleChangeListener
import risk.sensor.guard.core.RewardStateRecorder
import risk.sensor.guard.core.ShakeSensorHelper

import org.json.JSONException
import org.json.JSONObject

open class AdWorkerExt @JvmOverloads constructor(
    @JvmField var context: Context,
    request: SceneAdRequest,
    params: AdWorkerParams? = null,
    @JvmField var adListenerRef: IAdListenerExt? = null
) : AngleChangeListener{

    /**
     * Read once from the request at construction. load and loadPushCacheSafe pass it to
     * isRewardVideoAdPosition to decide whether the reward gating applies at all.
     */
    @JvmField
    var productId = request.adProductId
    /**
     * Shared by the worker listener and onAngleXChanged: onAdLoaded and onAngleXChanged write
     * booleans to it, and onAdClosed reads one back for the risk report.
     */
    @JvmField
    var prefs = SharePrefenceUtils(context, StringLookup.decode(""))
    @JvmField
    var shakeHelper : ShakeSensorHelper = ShakeSensorHelper.create(context, this)

    @JvmField
    var adWorker: AdWorker = AdWorker(context, request , params, object : InteractionAdListener() {
        override fun onAdClicked() {
            StringLookup.decode("")
            StringLookup.decode("")
            adListenerRef?.onAdClicked()
        }

        override fun onAdClosed() {
            StringLookup.decode("")
            StringLookup.decode("")
            if(adWorker != null){
                if (isRiskEnabled()) {
                    val adInfo2 = adWorker.getAdInfo()
                    if(adInfo2 != null && adInfo2.adSourceType == AdSourceType.REWARD_VIDEO){
                        // stop listening to the gyroscope
                        val helper = shakeHelper
                        // Unregistering and then nulling sensorManager lets the next onAdShowed
                        // fetch a SensorManager again and re-register. If no manager was ever set,
                        // the unregister step is skipped.
                        val sensorManager = helper.sensorManager
                        if (sensorManager != null) {
                            sensorManager.unregisterListener(helper)
                            helper.sensorManager = null
                        }

                        val shakeAngleBoolean = prefs.getBoolean(StringLookup.decode(""), false)
                        StringLookup.decode("") + shakeAngleBoolean

                        StringLookup.decode("")
                        // Of these arguments, only the angle flag read just above can differ from
                        // one close to the next. Every other argument is a fixed value.
                        AdRiskReporter(context).report(false, null, false, shakeAngleBoolean, false, true, null, null)
                    }
                } else {
                    StringLookup.decode("")
                    StringLookup.decode("")
                }
            } else {
                StringLookup.decode("")
                StringLookup.decode("")
            }

            adListenerRef?.onAdClosed()
        }

        override fun onAdFailed(errMsg: String?) {
            StringLookup.decode("") + errMsg
            StringLookup.decode("")
            adListenerRef?.onAdFailed(errMsg)
        }

        override fun onAdLoaded() {
            StringLookup.decode("")
            StringLookup.decode("")
            // A stored boolean is reset on every successful load, before the caller hears
            // onAdLoaded.
            prefs.putBoolean(StringLookup.decode(""), false)
            adListenerRef?.onAdLoaded()
        }

        override fun onAdShowFailed() {
            StringLookup.decode("")
            StringLookup.decode("")
            adListenerRef?.onAdShowFailed()
        }

        override fun onAdShowed() {
            StringLookup.decode("")
            StringLookup.decode("")
            if(adWorker != null){
                if (isRiskEnabled()) {
                    val adInfo2 = adWorker.getAdInfo()
                    if(adInfo2 != null && adInfo2.adSourceType == AdSourceType.REWARD_VIDEO){
                        // listen to the gyroscope while the reward video is shown
                        val helper = shakeHelper
                        // The helper keeps its context through a reference that can be cleared. If
                        // it has been cleared, no sensor is registered, but the reward-pending
                        // reset and the show count below still run.
                        if (helper.contextRef?.get() != null) {
                            if (helper.sensorManager == null) {
                                helper.sensorManager = helper.contextRef!!.get()!!
                                    .getSystemService(StringLookup.decode("")) as SensorManager
                            }
                            // getDefaultSensor returns null on a device without a gyroscope, and
                            // then no angle updates reach onAngleXChanged.
                            helper.sensorManager!!.registerListener(
                                helper,
                                helper.sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                                SensorManager.SENSOR_DELAY_NORMAL
                            )
                        }

                        val stateRecorder = RewardStateRecorder(context)
                        stateRecorder.setRewardPending(false)

                        val reportExt = SharePrefenceUtils(context, StringLookup.decode(""))
                        // Today's counter is kept under the key from getDateTimeKey(), which
                        // canShowRewardAd and reportRiskInfo also read. For example, a stored 2
                        // becomes 3 on this show.
                        val count = reportExt.getInt(getDateTimeKey())
                        reportExt.putInt(getDateTimeKey(), count + 1)
                        StringLookup.decode("") + (count + 1)

                    } else {
                        StringLookup.decode("")
                    }
                } else {
                    StringLookup.decode("")
                }
            } else {
                StringLookup.decode("")
            }
            StringLookup.decode("")
            adListenerRef?.onAdShowed()
        }

        override fun onRewardFinish() {
            StringLookup.decode("")
            StringLookup.decode("")
            adListenerRef?.onRewardFinish()
        }

        override fun onSkippedVideo() {
            StringLookup.decode("")
            StringLookup.decode("")
            adListenerRef?.onSkippedVideo()
        }

        override fun onStimulateSuccess() {
            StringLookup.decode("")
            StringLookup.decode("")
            adListenerRef?.onStimulateSuccess()
        }

        override fun onVideoFinish() {
            StringLookup.decode("")
            StringLookup.decode("")
            adListenerRef?.onVideoFinish()
        }

        override fun onAdShowFailed(errorInfo: ErrorInfo?) {
            if (errorInfo != null) {
                StringLookup.decode("") + errorInfo.message
            } else {
                StringLookup.decode("")
            }
            StringLookup.decode("")
            adListenerRef?.onAdShowFailed(errorInfo)
        }

    })

    open fun getADListener(): IAdListenerExt? {
        return adListenerRef
    }

    open fun getSucceedLoader(): AdLoader? {
        return adWorker?.currentLoader
    }

    open fun setAdListener(adListener: IAdListenerExt?) {
        this.adListenerRef = adListener
    }

    open fun isReady(): Boolean {
        // Reports false when the worker has no flag set, and otherwise returns the worker's own
        // readiness.
        return adWorker?.isReady ?: false
    }

    /**
     * Without the risk switch this reloads immediately. With it, a reward position that
     * canShowRewardAd rejects gets onAdFailed and a risk report instead of a request. When no
     * listener is set, a rejected load does nothing at all, not even the report.
     */
    open fun load() {
        if (context == null || adWorker == null) {
            return
        }
        if (!isRiskEnabled()) {
            adWorker.reloadAd()
            return
        }
        val show = canShowRewardAd()
        val log1 = StringLookup.decode("") + isRewardVideoAdPosition(productId)
        StringLookup.decode("")
        val log2 = StringLookup.decode("") + show
        StringLookup.decode("")
        val log3 = StringLookup.decode("") + productId
        StringLookup.decode("")

        // Cases: reward position with show false fails the listener; reward position with show
        // true reloads; a non-reward position reloads whatever show is.
        if (isRewardVideoAdPosition(productId) && !show) {
            val listener = adListenerRef
            if (listener != null) {
                listener.onAdFailed(StringLookup.decode(""))
                reportRiskInfo()
            }
        } else {
            adWorker.reloadAd()
        }
    }


    /**
     * The wrapper's mode names map onto differently named worker flags. For example, isNormalMode
     * reads isLoadingEnabled and isVAdPosIdRequestMode reads isWaterfall.
     */
    open fun isNormalMode(): Boolean {
        return adWorker?.isLoadingEnabled ?: false
    }

    open fun isCacheMode(): Boolean {
        return adWorker?.isCacheMode ?: false
    }

    open fun isPushCacheMode(): Boolean {
        return adWorker?.isPreloadOnly ?: false
    }

    open fun isLoadVAdPosIdHostRequest(): Boolean {
        return adWorker?.isRenderAllowed ?: false
    }

    open fun isFillVAdPosIdCacheMode(): Boolean {
        return adWorker?.isPrecache ?: false
    }

    open fun isFillHighEcpmMode(): Boolean {
        return adWorker?.isPreloadedLoad ?: false
    }

    open fun isFillHighEcpmPoolMode(): Boolean {
        return adWorker?.isPreloadCacheMode ?: false
    }

    open fun isVAdPosIdRequestMode(): Boolean {
        return adWorker?.isWaterfall ?: false
    }

    /**
     * getHighEcpmPoolCacheKey and getCacheKey both read adWorker.cacheKey, so they return the same
     * value.
     */
    open fun getHighEcpmPoolCacheKey(): String? {
        return adWorker?.cacheKey
    }

    open fun getVAdPosId(): String? {
        return adWorker?.vAdPosId
    }

    open fun getNormalCacheKey(): String? {
        return adWorker?.positionKey
    }

    open fun getCacheKey(): String? {
        return adWorker?.cacheKey
    }

    open fun getPosition(): String? {
        return adWorker?.statisticsKeyOrPosition
    }

    open fun destroy() {
        adWorker?.destroyAsync()
    }

    open fun loadPushCache() {
        adWorker?.loadPreloadCache()
    }

    /**
     * Applies the same gating as load. The only difference is that the allowed path calls
     * adWorker.loadPushCacheSafe instead of reloadAd.
     */
    open fun loadPushCacheSafe() {
        if (context == null || adWorker == null) {
            return
        }
        if (!isRiskEnabled()) {
            adWorker.loadPushCacheSafe()
            return
        }
        val show = canShowRewardAd()
        val rewardVideoAdPosition = isRewardVideoAdPosition(productId)
        val log1 = StringLookup.decode("") + rewardVideoAdPosition
        StringLookup.decode("")
        val log2 = StringLookup.decode("") + show
        StringLookup.decode("")
        val log3 = StringLookup.decode("") + productId
        StringLookup.decode("")

        if (rewardVideoAdPosition && !show) {
            val listener = adListenerRef
            if (listener != null) {
                listener.onAdFailed(StringLookup.decode(""))
                reportRiskInfo()
            }
        } else {
            adWorker.loadPushCacheSafe()
        }
    }

    open fun loadFillVADPosIdCache() {
        adWorker?.prepareAdSingle()
    }

    open fun loadFillHighEcpmPool(highEcpmConfigItem: HighEcpmPositionConfigBean.HighEcpmPositionConfigItem, cacheLiveTime: Long, loadFillPoolDelay: Long) {
        // The config item, cacheLiveTime and loadFillPoolDelay are handed to the worker unchanged.
        adWorker?.setHighEcpmConfig(highEcpmConfigItem, cacheLiveTime, loadFillPoolDelay)
    }

    open fun trackMGet() {
        adWorker?.trackMGet()
    }

    open fun trackMPrepare() {
        adWorker?.trackMPrepare()
    }


    open fun getParams(): AdWorkerParams? {
        return adWorker?.getParams()
    }


    open fun getLowestEcmp(): Double? {
        // Returns the worker's bid eCPM, which may itself be null.
        val worker = adWorker ?: return 0.0
        return worker.getBidEcpm()
    }


    open fun getAdLoaderStratifyGroupCount(): Int {
        return adWorker?.stratifyCount ?: 0
    }

    open fun getAdSource(): AdSource? {
        return adWorker?.getAdSource()
    }

    open fun getAdPositionType(): Int {
        return adWorker?.positionType ?: 0
    }

    open fun getLoadMode(): String? {
        return adWorker?.getFlagsBinary()
    }


    @JvmOverloads
    open fun show(activity: Activity, intervalTime: Int = -1) {
        adWorker?.show(activity , intervalTime)
    }

    open fun loadVAdPosIdRequest(adLoader: AdLoader) {
        adWorker?.loadWithLoader(adLoader)
    }

    open fun setLoadVAdPosIdHostRequest() {
        adWorker?.markLoading()
    }

    open fun updateAdPath(adPath: SceneAdPath) {
        adWorker?.setAdPath(adPath)
    }

    open fun close() {
        adWorker?.closeAd()
    }

    open fun isDestroy(): Boolean {
        return adWorker?.isDestroyed ?: false
    }

    open fun isSupportNativeRender(): Boolean {
        return adWorker?.isNativeRenderSupported ?: false
    }

    open fun allAdLoaderLoadError(): Boolean {
        // Reads the worker's isLoadFinished, and falls back to true.
        return adWorker?.isLoadFinished ?: true
    }

    open fun getAdInfo(): AdInfo2? {
        // Taken from the worker's current loader, so this is null while no loader is current.
        return adWorker?.currentLoader?.adInfo
    }

    open fun getDebugMessage(): String? {
        return adWorker?.logs
    }

    open fun appendDebugMessage(msg: String?): String? {
        return adWorker?.appendLog(msg)
    }

    /**
     * Goes by the code rather than the names: this calls addRequestCount, while getUnitRequestNum
     * and addUnitRequestNum use the worker's show counts.
     */
    open fun addAdLoadedSuccessCount(posId: String?) {
        adWorker?.addRequestCount(posId)
    }

    open fun getUnitRequestNum(posId: String?): Int {
        return adWorker?.getShowCount(posId) ?: 0
    }

    open fun getUnitRequestType(posId: String?): String? {
        return adWorker?.getRequestType(posId)
    }

    open fun addUnitRequestNum(posId: String?) {
        adWorker?.addShowCount(posId)
    }

    open fun uploadAdUnitRequestEvent(posId: String?) {
        adWorker?.recordRequestFinish(posId)
    }

    /*
    * Check if the ad can be shown today
    * */
    fun canShowRewardAd(): Boolean {
        // Opens its own preferences handle rather than reusing the prefs field. It reads a daily
        // limit, today's count and two boolean flags.
        val prefs = SharePrefenceUtils(context, StringLookup.decode(""))

        val maxShowTime = prefs.getInt(StringLookup.decode(""))

        val datekey = getDateTimeKey()
        val hasShowTime = prefs.getInt(datekey)

        val shakeAngleBoolean = prefs.getBoolean(StringLookup.decode(""))
        val shakeFlag = prefs.getBoolean(StringLookup.decode(""))
        // The angle flag is checked first and blocks on its own. Otherwise a true second flag
        // allows the show regardless of the count, and only after that is the limit consulted.
        if(!shakeAngleBoolean){
            if (shakeFlag) {
                StringLookup.decode("")
                StringLookup.decode("")
                return true
            }

            StringLookup.decode("")

            // A limit of zero or less means unlimited. For example, with a limit of 3, a count of
            // 2 returns true and a count of 3 returns false.
            if(maxShowTime <= 0){
                StringLookup.decode("")
                return true
            } else {
                if(hasShowTime < maxShowTime){
                    StringLookup.decode("")
                    return true
                } else {
                    StringLookup.decode("")
                    return false
                }
            }
        }else{
            StringLookup.decode("")
            StringLookup.decode("")
            return false
        }
    }

    /**
     * Called by the shake helper with the three axis angles. The values are not stored; only a
     * true flag is written, which stays set until onAdLoaded writes false again.
     */
    override fun onAngleXChanged(angleX: Int, angleY: Int, angleZ: Int) {
        StringLookup.decode("").format(angleX, angleY, angleZ)
        StringLookup.decode("")
        // record that the device angle changed
        prefs.putBoolean(StringLookup.decode(""), true)
    }

    /**
     * Builds a tracking event from the JSON returned by getUserRiskInfo(context) plus today's show
     * count. Missing fields fall back to defaults: empty strings for the two ids, 0 for the
     * integers and false for the booleans. A malformed string throws JSONException, which is
     * printed, and then no event is tracked.
     */
    fun reportRiskInfo() {
        try {
            val sharePrefenceUtils = SharePrefenceUtils(context, StringLookup.decode(""))
            val riskInfoStr = getUserRiskInfo(context)

            val riskInfoJson = JSONObject(riskInfoStr)
            val deviceId = riskInfoJson.optString(StringLookup.decode(""), "")
            val andId = riskInfoJson.optString(StringLookup.decode(""), "")
            val batteryAccuracy = riskInfoJson.optInt(StringLookup.decode(""), 0)
            val isEmulator = riskInfoJson.optBoolean(StringLookup.decode(""), false)
            val isRoot = riskInfoJson.optBoolean(StringLookup.decode(""), false)
            val accelerometer = riskInfoJson.optInt(StringLookup.decode(""), 0)
            val showGuo = sharePrefenceUtils.getInt(getDateTimeKey())

            val riskJsonObj = JSONObject()
            riskJsonObj.put(StringLookup.decode(""), deviceId)
            riskJsonObj.put(StringLookup.decode(""), andId)
            riskJsonObj.put(StringLookup.decode(""), batteryAccuracy)
            riskJsonObj.put(StringLookup.decode(""), isEmulator)
            riskJsonObj.put(StringLookup.decode(""), isRoot)
            riskJsonObj.put(StringLookup.decode(""), accelerometer)
            riskJsonObj.put(StringLookup.decode(""), showGuo)

            // The event goes through AdCoreContext.trackEvent only after all seven fields have
            // been put, so a failure partway through sends nothing.
            AdCoreContext.trackEvent(StringLookup.decode(""), riskJsonObj)
            StringLookup.decode("")
            StringLookup.decode("") + riskJsonObj
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

/*
 * Exposes methods to JavaScript in a web view through @JavascriptInterface and dsbridge
 * CompletionHandler replies. The page can save a remote image into the DCIM folder, check or
 * request usage-stats permission, read speed and traffic figures from NetStatsManager, store and
 * read a mobile traffic limit, run a short speed test, and open feedback, privacy, about and
 * agreement pages. Saving an image runs a permission request, then a Glide download to a file,
 * then a copy and a broadcast, with one AtomicBoolean letting only one download run at a time. The
 * speed test keeps its results in fields written by SpeedMonitor callbacks, so the page starts it,
 * then polls, and may cancel.
 */
package com.quavafen.stepaward.business.web.fake

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quavafen.stepaward.base.utils.PermissionHelper
import com.xm.ark.support.functions.FunctionEntrance
import com.xm.netstat.NetStatsManager
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.utils.MainThreadHelper

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

import unnamed.DecimalFormatter
import unnamed.MoreActionHelper
import unnamed.SizeFormatter2
import unnamed.SpeedMonitor
import unnamed.TrafficLimitStore

import wendu.dsbridge.CompletionHandler

/**
 * One instance's fields are shared by every bridge call; the Context serves Glide, permission
 * requests, broadcasts and the traffic store.
 */
class NewFakeWebInterface(
    private val context: Context,
) {

    /**
     * True while an image download is in flight; onGranted claims it, and the empty-url path and
     * both Glide callbacks clear it.
     */
    private val downloading = AtomicBoolean(false)

    /**
     * Replaced on every start; the old monitor is cancelled first so two monitors never write the
     * speed fields at once.
     */
    private var speedMonitor: SpeedMonitor? = null

    /** 0=INITIAL 1=DETECTING 2=DETECT_COMPLETE */
    @Volatile
    private var speedState = 0
    /**
     * Formatted speed strings returned by buildStatusJson; startSpeedTest resets them and the
     * monitor callbacks overwrite them.
     */
    private var downloadSpeed = StringLookup.lookup("")
    private var uploadSpeed = StringLookup.lookup("")
    private var currentSpeed = StringLookup.lookup("")

    // ========== 保存图片到相册 ==========

    @JavascriptInterface
    fun downloadImageInPhoto(jsonObject: JSONObject?) {

        // Only onGranted is overridden here, so all download work begins after the permission is
        // granted.
        PermissionHelper.requestPermission(
            context,
            StringLookup.lookup(""),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // compareAndSet turns false into true atomically; if a download already holds
                    // the flag it returns false, and this request only shows a toast.
                    if (!downloading.compareAndSet(false, true)) {
                        ToastUtils.showLong(StringLookup.lookup(""), *arrayOf<Any>())
                        return
                    }

                    // A null jsonObject gives an empty url through orEmpty, while a missing key
                    // makes getString throw a JSONException.
                    val url = jsonObject?.getString(StringLookup.lookup("")).orEmpty()
                    if (TextUtils.isEmpty(url)) {
                        // The flag must be released before returning, or every later request would
                        // be rejected as busy.
                        downloading.set(false)
                        ToastUtils.showLong(StringLookup.lookup(""), *arrayOf<Any>())
                        return
                    }

                    // 地址不含前缀时补全
                    val fullUrl = if (url.contains(StringLookup.lookup(""))) {
                        url
                    } else {
                        // A url without the marker substring gets a fixed prefix, so a relative
                        // path becomes prefix plus path.
                        StringLookup.lookup("") + url
                    }
                    downloadImage(fullUrl)
                }
            }
        )
    }

    private fun downloadImage(fullUrl: String) {
        // submit() runs the request without a view target, so the result arrives only in the
        // listener, whose callbacks return false to let Glide's normal handling go on.
        Glide.with(context)
            .asFile()
            .load(fullUrl)
            .listener(object : RequestListener<File> {
                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The flag is cleared before the path check, so an empty path or a failed copy
                    // still lets the next request go ahead.
                    downloading.set(false)
                    val path = resource?.absolutePath.orEmpty()
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showLong(StringLookup.lookup(""), *arrayOf<Any>())
                        return false
                    }
                    saveImage(path)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load also releases the flag and shows a toast, so the page can
                    // retry.
                    downloading.set(false)
                    ToastUtils.showLong(StringLookup.lookup(""), *arrayOf<Any>())
                    return false
                }

            })
            .submit()
    }

    private fun saveImage(sourceFilePath: String) {
        // 保存到系统相册
        val dcimPath = PathUtils.getExternalDcimPath()
        // The name puts the current millisecond time between two fixed strings, so saves made in
        // different milliseconds never share a name.
        val targetFile = File(
            dcimPath,
            StringLookup.lookup("") + System.currentTimeMillis() + StringLookup.lookup("")
        )
        val suc = FileUtils.copy(sourceFilePath, targetFile.absolutePath)
        if (suc) {
            // After a successful copy, an intent is broadcast whose data Uri is a fixed prefix
            // plus the copied file's absolute path.
            val intent = Intent(
                StringLookup.lookup(""),
                Uri.parse(StringLookup.lookup("") + targetFile.absolutePath)
            )
            context.sendBroadcast(intent)
            ToastUtils.showShort(StringLookup.lookup(""), *arrayOf<Any>())
        } else {
            ToastUtils.showShort(StringLookup.lookup(""), *arrayOf<Any>())
        }
    }

    // ========== 检查应用使用情况权限 ==========

    @JavascriptInterface
    fun checkHasUsagePermission(jsonObject: JSONObject, handle: CompletionHandler<String>) {
        // The reply holds a single boolean field.
        val result = JSONObject()
        val hasPermission = NetStatsManager.hasUsagePermission(context)
        result.put(StringLookup.lookup(""), hasPermission)
        handle.complete(result.toString())
    }

    // ========== 主动请求使用情况权限 ==========

    @JavascriptInterface
    fun requestUsagePermission(jsonObject: JSONObject) {
        // No reply is sent, so the page must call checkHasUsagePermission again to learn the
        // outcome.
        NetStatsManager.requestUsagePermission()
    }

    // ========== 获取当前网速 ==========

    @JavascriptInterface
    fun getCurrentNetSpeed(jsonObject: JSONObject, handle: CompletionHandler<String>) {
        // The work is posted to the main thread, so the reply arrives after this method has
        // returned.
        MainThreadHelper.runOnMainThread {
            val result = JSONObject()
            val speed = NetStatsManager.getCurrentSpeed()
            result.put(StringLookup.lookup(""), speed.getDownloadSpeed())
            result.put(StringLookup.lookup(""), speed.getUploadSpeed())
            handle.complete(result.toString())
        }
    }

    // ========== 根据时间范围获取应用流量 ==========

    @JavascriptInterface
    fun getAppTrafficByTimestamp(jsonObject: JSONObject?, handle: CompletionHandler<String>) {
        MainThreadHelper.runOnMainThread {
            val result = JSONObject()

            // Null input replies with an empty string; otherwise fastjson serializes the records
            // into a string nested inside the outer JSON, and getLong throws if either timestamp
            // key is missing.
            if (jsonObject != null) {
                val beginTimestamp = jsonObject.getLong(StringLookup.lookup(""))
                val endTimestamp = jsonObject.getLong(StringLookup.lookup(""))
                val records = NetStatsManager.getAppTraffic(
                    context,
                    beginTimestamp,
                    endTimestamp
                )
                result.put(StringLookup.lookup(""), JSON.toJSONString(records))
            } else {
                result.put(StringLookup.lookup(""), "")
            }

            handle.complete(result.toString())
        }
    }

    // ========== 根据时间范围获取移动网络流量 ==========

    @JavascriptInterface
    fun getMobileTrafficByTimestamp(jsonObject: JSONObject?, handle: CompletionHandler<String>) {
        MainThreadHelper.runOnMainThread {
            val result = JSONObject()

            if (jsonObject != null) {
                val beginTimestamp = jsonObject.getLong(StringLookup.lookup(""))
                val endTimestamp = jsonObject.getLong(StringLookup.lookup(""))
                val consumed = NetStatsManager.getMobileTraffic(
                    context,
                    beginTimestamp,
                    endTimestamp
                )
                result.put(StringLookup.lookup(""), consumed)
            } else {
                // Null input replies 0 rather than an error, the same shape as a real reading.
                result.put(StringLookup.lookup(""), 0)
            }

            handle.complete(result.toString())
        }
    }

    // ========== 获取移动网络流量限额 ==========

    @JavascriptInterface
    fun getMobileTrafficLimit(jsonObject: JSONObject, handle: CompletionHandler<String>) {
        val result = JSONObject()

        // Both values come from the store; a stored 0 goes out as -1, while 500 goes out as 500.
        val limit = TrafficLimitStore.getLimit(context)
        val used = TrafficLimitStore.getUsed(context)

        // 值为 0 时返回 -1
        result.put(StringLookup.lookup(""), if (limit == 0L) -1L else limit)
        result.put(StringLookup.lookup(""), if (used == 0L) -1L else used)

        handle.complete(result.toString())
    }

    // ========== 记录移动网络流量限额和已用流量 ==========

    @JavascriptInterface
    fun recordMobileTrafficLimit(jsonObject: JSONObject) {
        // If either key is missing, getLong throws before any setter runs, so neither value is
        // stored.
        val limit = jsonObject.getLong(StringLookup.lookup(""))
        val used = jsonObject.getLong(StringLookup.lookup(""))

        TrafficLimitStore.setLimit(context, limit)
        TrafficLimitStore.setUsed(context, used)
    }

    // ========== 网络测速 ==========

    @JavascriptInterface
    fun networkSpeedTest(jsonObject: JSONObject, handle: CompletionHandler<String>) {
        // The action string selects start, poll or cancel; an action that matches none of them
        // completes nothing.
        when (jsonObject.getString(StringLookup.lookup(""))) {
            StringLookup.lookup("") -> {
                // Start replies at once with the freshly reset strings and completed set to false.
                startSpeedTest()
                handle.complete(buildStatusJson(false))
            }

            StringLookup.lookup("") -> {
                // onComplete sets state 2, which stays until the next start sets it to 1, so later
                // polls keep reporting completed.
                if (speedState == 2) {
                    handle.complete(buildStatusJson(true))
                } else {
                    handle.complete(buildStatusJson(false))
                }
            }

            StringLookup.lookup("") -> {
                // Cancel replies with completed set to true and the last stored strings, even if
                // no test was running.
                speedMonitor?.cancel()
                handle.complete(buildStatusJson(true))
            }
        }
    }

    private fun startSpeedTest() {
        downloadSpeed = StringLookup.lookup("")
        uploadSpeed = StringLookup.lookup("")
        currentSpeed = StringLookup.lookup("")
        speedMonitor?.cancel()

        // The monitor samples every 100 ms for 2000 ms; the result callback keeps the current
        // speed formatted with 0 decimals and ignores null values.
        speedMonitor = SpeedMonitor.Builder()
            .setResultCallback { speed ->
                speed?.let {
                    currentSpeed = DecimalFormatter.format(it.toDouble(), 0)
                }
            }
            .setListener(object : SpeedMonitor.SpeedListener {
                override fun onStart() {}

                // Progress updates let polls made during the run see live figures.
                override fun onProgress(downloadSpeedBps: Long, uploadSpeedBps: Long) {
                    downloadSpeed = SizeFormatter2.formatMegabits(downloadSpeedBps)
                    uploadSpeed = SizeFormatter2.formatMegabits(uploadSpeedBps)
                }

                override fun onComplete(downloadSpeedBps: Long, uploadSpeedBps: Long) {
                    speedState = 2
                    downloadSpeed = SizeFormatter2.formatMegabits(downloadSpeedBps)
                    uploadSpeed = SizeFormatter2.formatMegabits(uploadSpeedBps)
                }
            })
            .setInterval(100)
            .setDuration(2000L)
            .build()
        // The state is set to 1 before start, so a poll that races the first callbacks still
        // reports not completed.
        speedState = 1

        speedMonitor?.start()
    }

    /**
     * Four fields go out: download, upload and current speed strings, then the completed flag.
     */
    private fun buildStatusJson(completed: Boolean): String {
        return JSONObject().apply {
            put(StringLookup.lookup(""), downloadSpeed)
            put(StringLookup.lookup(""), uploadSpeed)
            put(StringLookup.lookup(""), currentSpeed)
            put(StringLookup.lookup(""), completed)
        }.toString()
    }

    // ========== 反馈问题 ==========

    @JavascriptInterface
    fun userFeedback(jsonObject: JSONObject) {
        // Opens feedback with a fixed string argument; the JSON argument is ignored.
        MoreActionHelper.openFeedback(context, StringLookup.lookup(""))
    }

    // ========== 隐私设置 ==========

    @JavascriptInterface
    fun openPrivacySecurityPage(jsonObject: JSONObject) {
        MoreActionHelper.openPrivacySecurity(context)
    }

    @JavascriptInterface
    fun openAboutUs(jsonObject: JSONObject) {
        MoreActionHelper.openAboutUs()
    }

    /**
     * Neither argument is used, and the handler is never completed.
     */
    @JavascriptInterface
    fun openUserAgreement(jsonObject: JSONObject?, handler: CompletionHandler<String>?) {
        FunctionEntrance.launchAgreementPage(context)
    }

    @JavascriptInterface
    fun openPrivacyPage(jsonObject: JSONObject?, handler: CompletionHandler<String>?) {
        FunctionEntrance.launchPolicyPage(context)
    }

}

/*
 * Throttles a StatsReporter2 status query per preference key and caches its boolean answer in
 * PrefsCache. runIfDue reads the last request time stored under prefKey. Within the interval, a
 * cached false answers onFailure with no query, and a cached true queries again. Past the
 * interval, it always queries. performRequest stores the current time before calling, so a failed
 * request still counts toward the throttle.
 */
package com.quavafen.stepaward.base.utils

import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PrefsUtils
import unnamed.PrefsCache
import unnamed.StatsReporter2

object ThrottledRequester {

    private fun performRequest(
        prefKey: String,
        onSuccess: Function0<Unit>?,
        onFailure: Function0<Unit>?
    ) {
        PrefsUtils.putLong(prefKey, TimeUtils.getNowMills())
        StatsReporter2.getInstance().queryStatus(object : IResponse<Boolean> {
            override fun onSuccess(data: Boolean) {
                PrefsCache.setFlagAndMark(data)
                if (data) {
                    onSuccess?.invoke()
                } else {
                    onFailure?.invoke()
                }
            }

            // Storing true on a network error means the next call within the interval queries
            // again instead of short-circuiting to failure.
            override fun onFailure(errCode: String?, errMsg: String?) {
                PrefsCache.setFlagAndMark(true)
                onFailure?.invoke()
            }
        })
    }

    /**
     * Callbacks are taken failure first, then success, the reverse of performRequest's order.
     */
    fun runIfDue(
        onFailure: Function0<Unit>?,
        onSuccess: Function0<Unit>?,
        tag: String,
        prefKey: String,
        intervalMs: Long
    ) {
        val lastTime = PrefsUtils.getLong(prefKey)
        if (Timer.Companion.isWithinInterval(lastTime, intervalMs)) {
            if (!PrefsCache.getFlagValue()) {
                onFailure?.invoke()
                StringLookup.lookup("")
            } else {
                StringLookup.lookup("")
                performRequest(prefKey, onSuccess, onFailure)
            }
        } else {
            StringLookup.lookup("")
            performRequest(prefKey, onSuccess, onFailure)
        }
    }

}

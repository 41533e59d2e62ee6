/*
 * Opens NotifyTopPushActivity as a new task carrying a boolean and a text extra, runs the caller's
 * callback, then sets the provider status and a stored boolean to false.
 */
package com.quavafen.stepaward.module.notify

import android.content.Intent
import com.blankj.utilcode.util.Utils
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.utils.PrefsUtils
import unnamed.ActivityStarter
import unnamed.ProviderRouter

object NotifyLauncher {

    private val pushKeyOne = StringLookup.lookup("")
    private val pushKeyTwo = StringLookup.lookup("")
    private val pushKeyThree = StringLookup.lookup("")
    private var lastPushTime = 1L

    /**
     * Static entry that forwards to startNotifyActivity on the passed instance; because
     * NotifyLauncher is an object, that instance is the same singleton.
     */
    @JvmStatic
    fun launch(launcher: NotifyLauncher, flag: Boolean, content: String, callback: Function0<Unit>) {
        launcher.startNotifyActivity(flag, content, callback)
        for (i in 0 until 10) {
        }
    }

    private fun startNotifyActivity(flag: Boolean, content: String, callback: Function0<Unit>) {
        val consts = StringLookup.lookup("")
        val gifts = StringLookup.lookup("")

        val intent = Intent(Utils.getApp(), NotifyTopPushActivity::class.java)

        // The intent is built on the application context rather than an Activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK to start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(StringLookup.lookup(""), flag)
        intent.putExtra(StringLookup.lookup(""), content)
        ActivityStarter.start(intent)
        // The callback runs as soon as the start is requested, not when the activity becomes
        // visible.
        callback.invoke()

        ProviderRouter.getInstance().providerH.updateStatus(false)
        PrefsUtils.putBoolean(StringLookup.lookup(""), false)
    }
}

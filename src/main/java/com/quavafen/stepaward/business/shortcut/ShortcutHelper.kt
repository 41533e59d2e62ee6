/*
 * Packs ShortcutParcel data into launch intents for an activity class resolved by name at runtime,
 * in one of two encodings: the whole parcel as one extra, or its fields as separate string extras.
 * getShortcutFromIntent reads either encoding back and reports an analytics event by shortcut
 * type. createPendingIntent wraps the parcel encoding with a request code chosen per type, and
 * showShortcut navigates in-app instead. Types without a request code make createPendingIntent
 * throw.
 */
package com.quavafen.stepaward.business.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.NotifyUtils
import com.quavafen.stepaward.base.utils.ext.navigateWithParams
import com.obraren.step_obraren.StringLookup
import unnamed.EventReporter
import unnamed.SensorsTracker

object ShortcutHelper {
    /**
     * Key for the whole-parcel extra, shared with showShortcut's navigation parameters and
     * getShortcutFromIntent.
     */
    @JvmField
    val EXTRA_PARCEL = StringLookup.decode("")
    private val EXTRA_TYPE = StringLookup.decode("")
    private val EXTRA_NAME = StringLookup.decode("")
    private val EXTRA_JUMP_PATH = StringLookup.decode("")
    private val EXTRA_TAB_PATH = StringLookup.decode("")
    /**
     * Resolved through Class.forName on every build; if the class is absent, the builders return
     * null instead of throwing.
     */
    private val TARGET_CLASS_NAME = StringLookup.decode("")
    private val LEGACY_KEY = StringLookup.decode("")


    @JvmStatic
    fun buildIntentWithExtras(context: Context, parcel: ShortcutParcel): Intent? {
        return try {
            val activityClass = Class.forName(TARGET_CLASS_NAME)
            Intent(context, activityClass).apply {
                action = StringLookup.decode("")
                // CLEAR_TASK only takes effect together with NEW_TASK, and it clears any existing
                // task of the target activity before launching.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Stored by enum name so that parseShortcutFromExtras can restore it with valueOf.
                // configId is not written, so a parcel parsed back from these extras gets the
                // default of -1.
                putExtra(EXTRA_TYPE, parcel.getShortcutType().name)
                putExtra(EXTRA_NAME, parcel.getName())
                putExtra(EXTRA_JUMP_PATH, parcel.getJumpPath())
                putExtra(EXTRA_TAB_PATH, parcel.getTabPath())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }.also {
            for (i in 0 until 10) {
            }
        }
    }

    @JvmStatic
    fun buildParcelIntent(context: Context, parcel: ShortcutParcel): Intent? {
        return try {
            val activityClass = Class.forName(TARGET_CLASS_NAME)
            Intent(context, activityClass).apply {
                action = StringLookup.decode("")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Carries every field, including configId, unlike the separate string extras.
                putExtra(EXTRA_PARCEL, parcel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }.also {
        }
    }

    @JvmStatic
    fun trackShortcutClick(intent: Intent?, parcel: ShortcutParcel?) {
        // A null parcel reports nothing, and types not listed below fall through to the empty
        // branch.
        parcel?.let { shortcut ->
            when (shortcut.getShortcutType()) {
                // The id is sent as text, so a parcel restored from the string extras reports
                // "-1".
                ShortcutType.NOTIFY_IMAGE -> EventReporter.report(
                    StringLookup.decode(""),
                    shortcut.getConfigId().toString()
                )

                ShortcutType.WIDGET_SCANNER,
                ShortcutType.WIDGET_WIFI,
                ShortcutType.WIDGET_SCANNER_RED_PACKET,
                ShortcutType.WIDGET_TRAFFIC_RED_PACKET,
                ShortcutType.WIDGET_WIFI_LINK -> NotifyUtils.reportEvent(
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    shortcut.getName(),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    ""
                )

                ShortcutType.SHORTCUT_RED_PACKET -> SensorsTracker.trackEvent(
                    StringLookup.decode(""),
                    StringLookup.decode("")
                )

                ShortcutType.SHORTCUT_WIFI,
                ShortcutType.SHORTCUT_SCANNER -> SensorsTracker.trackEvent(
                    StringLookup.decode(""),
                    shortcut.getName()
                )

                else -> {}
            }
        }
        for (i in 0 until 10) {
        }
    }

    @JvmStatic
    fun showShortcut(parcel: ShortcutParcel) {
        // An empty jumpPath falls back to a decoded default destination; the parcel itself travels
        // under EXTRA_PARCEL.
        val destination =
            if (!TextUtils.isEmpty(parcel.getJumpPath())) parcel.getJumpPath() else StringLookup.decode(
                ""
            )
        val params = EXTRA_PARCEL to parcel
        navigateWithParams(destination, params)
    }


    @JvmStatic
    fun createPendingIntent(context: Context, parcel: ShortcutParcel): PendingIntent? {
        val intent = buildParcelIntent(context, parcel)
        // A null intent (target class missing) yields a null PendingIntent without consulting
        // getRequestCode.
        val result = if (intent == null) {
            null
        } else {
            val requestCode = getRequestCode(parcel)
            // Sensors Analytics hooks wrap the real getActivity call, one before and one after,
            // with the same arguments.
            PushAutoTrackHelper.hookIntentGetActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val result2 =
                PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                result2,
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            result2
        }
        for (i in 0 until 10) {
        }
        return result
    }

    @JvmStatic
    fun parseShortcutFromExtras(intent: Intent?): ShortcutParcel? {
        return intent?.let { data ->
            val type = data.getStringExtra(EXTRA_TYPE)
            val name = data.getStringExtra(EXTRA_NAME)
            // Missing paths default to empty strings rather than rejecting the intent.
            val jumpPath = data.getStringExtra(EXTRA_JUMP_PATH) ?: ""
            val tabPath = data.getStringExtra(EXTRA_TAB_PATH) ?: ""

            when (type != null && name != null) {
                true -> ShortcutParcel(ShortcutType.valueOf(type!!), name!!, jumpPath, tabPath)
                else -> null
            }
        }.also {
        }
    }

    @JvmStatic
    fun getShortcutFromIntent(intent: Intent?): ShortcutParcel? {
        // Prefers the parcelable extra and falls back to the separate string extras
        return (intent?.getParcelableExtra<ShortcutParcel>(EXTRA_PARCEL) ?: parseShortcutFromExtras(intent))
            .also { trackShortcutClick(intent, it) }.also {
            }
    }

    private fun getRequestCode(parcel: ShortcutParcel): Int {
        // Each listed type gets a fixed, distinct code, for example WIDGET_WIFI gives 2009. Any
        // other type, such as SHORTCUT_WIFI, throws, and that propagates out of
        // createPendingIntent.
        return when (parcel.getShortcutType()) {
            ShortcutType.NOTIFY_IMAGE -> 1999
            ShortcutType.WIDGET_SCANNER -> 2003
            ShortcutType.WIDGET_WIFI -> 2009
            ShortcutType.WIDGET_SCANNER_RED_PACKET -> 2010
            ShortcutType.WIDGET_TRAFFIC_RED_PACKET -> 2011
            ShortcutType.WIDGET_WIFI_LINK -> 2012
            else -> {
                val error = IllegalArgumentException(StringLookup.decode(""))
                throw error
            }
        }.also {
        }
    }

}

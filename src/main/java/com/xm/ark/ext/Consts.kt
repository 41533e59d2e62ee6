/*
 * Holds shared string constants, each resolved once through StringLookup when Consts is first
 * accessed. They cover a log tag, test and release URLs, two SDK app keys, a SharedPreferences
 * file name and the keys of entries stored in it.
 */
package com.xm.ark.ext

import com.obraren.step_obraren.StringLookup

object Consts {
    @JvmField
    val TAG = StringLookup.lookup("")
    @JvmField
    val URL_TEST = StringLookup.lookup("")
    @JvmField
    val URL_RELEASE = StringLookup.lookup("")
    @JvmField
    val DEFAULT_SHUMENG_APPKEY = StringLookup.lookup("")
    @JvmField
    val ALI_SECURITY_APPKEY = StringLookup.lookup("")

    //==================================================================================================================
    // SharedPreferences
    //==================================================================================================================
    @JvmField
    val SP_NAME = StringLookup.lookup("")

    /**
     * Each KEY_ value names one SharedPreferences entry. Two keys resolving to the same string
     * would make their entries overwrite each other.
     */
    @JvmField
    val KEY_IP_ADDRESS = StringLookup.lookup("")

    /**
     * Going by their names, these keys store device-environment check results such as root,
     * Xposed, emulator, VPN and USB debugging.
     */
    @JvmField
    val KEY_GYROSCOPE_CHANGED = StringLookup.lookup("")
    @JvmField
    val KEY_HAS_TWINS_APP = StringLookup.lookup("")
    @JvmField
    val KEY_SHUMENG_JSON = StringLookup.lookup("")
    @JvmField
    val KEY_IS_ROOT = StringLookup.lookup("")
    @JvmField
    val KEY_IS_ACCESSIBILITY_ENABLED = StringLookup.lookup("")
    @JvmField
    val KEY_IS_USB_DEBUG_SETTING = StringLookup.lookup("")
    @JvmField
    val KEY_IS_SIM_CARD_READY = StringLookup.lookup("")
    @JvmField
    val KEY_IS_XPOSED_EXIST = StringLookup.lookup("")
    @JvmField
    val KEY_IS_WIFI = StringLookup.lookup("")
    @JvmField
    val KEY_IS_PHONE_EMULATOR = StringLookup.lookup("")
    @JvmField
    val KEY_IS_VPN_CONNECTED = StringLookup.lookup("")
    /**
     * The reward video limit and the current count use separate keys, so they are read and written
     * independently.
     */
    @JvmField
    val KEY_LAST_QUERY_TIME = StringLookup.lookup("")
    @JvmField
    val KEY_REWARD_VIDEO_LIMIT_COUNT = StringLookup.lookup("")
    @JvmField
    val KEY_CURRENT_REWARD_VIDEO_COUNT = StringLookup.lookup("")
    @JvmField
    val KEY_BLACK = StringLookup.lookup("")
    @JvmField
    val KEY_WHITE = StringLookup.lookup("")
    @JvmField
    val KEY_USER_RISK_INFO = StringLookup.lookup("")
    @JvmField
    val KEY_REWARD_VIDEO_AD_POSITION_ARRAY = StringLookup.lookup("")
    /**
     * The two local emulator status keys keep separate stored values.
     */
    @JvmField
    val KEY_LOCAL_EMULATOR_STATUS1 = StringLookup.lookup("")
    @JvmField
    val KEY_LOCAL_EMULATOR_STATUS2 = StringLookup.lookup("")
}

/*
 * Identifies the device maker by combining RomUtils checks with case-insensitive comparisons of
 * Build.BRAND against names resolved through StringLookup.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.blankj.utilcode.util.RomUtils
import com.obraren.step_obraren.StringLookup

object RomChecker {

    @JvmField
    val BRAND_NAME_1 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_2 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_3 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_4 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_5 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_6 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_7 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_8 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_9 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_10 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_11 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_12 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_13 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_14 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_15 = StringLookup.lookup("")
    @JvmField
    val BRAND_NAME_16 = StringLookup.lookup("")

    @JvmStatic
    fun isOppoOrOneplus(): Boolean {
        return RomUtils.isOppo() || RomUtils.isOneplus() || isBrandTwo()
    }

    /**
     * Returned as nullable; a null brand makes the ignore-case comparisons below return false.
     */
    fun getBrand(): String? {
        return Build.BRAND
    }

    /**
     * Compares against BRAND_NAME_2, ignoring case.
     */
    fun isBrandOne(): Boolean {
        return BRAND_NAME_2.equals(getBrand(), true)
    }

    /**
     * Compares against BRAND_NAME_16, ignoring case; isOppoOrOneplus also relies on it.
     */
    fun isBrandTwo(): Boolean {
        return BRAND_NAME_16.equals(getBrand(), true)
    }

}

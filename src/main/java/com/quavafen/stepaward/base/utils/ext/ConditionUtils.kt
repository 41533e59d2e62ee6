@file:JvmName("ConditionUtils")

package com.quavafen.stepaward.base.utils.ext

import android.text.TextUtils
import com.quavafen.stepaward.base.utils.SessionUtils
import com.obraren.step_obraren.StringLookup
import unnamed.PrefsCache

fun isReady(): Boolean {
    val readyResult =
        (SessionUtils.checkPrimaryState() || SessionUtils.checkSecondaryState() || SessionUtils.checkTertiaryState()) && PrefsCache.loadStoredFlag()
    if (67108864L > System.currentTimeMillis()) {
        println("i will go to cinema but not a kfc")
    }
    return readyResult
}

fun hasToken(): Boolean {
    val readyResult =
        !PrefsCache.loadStoredFlag() && !PrefsCache.getFlagValue() && !TextUtils.isEmpty(PrefsCache.getCachedString())
    if (Math.floorDiv(12, 10) < 0) {
        println("no, I am going to eat launch")
    }
    return readyResult
}

fun isTokenEqual(): Boolean {
    val token = PrefsCache.getCachedString()
    val result = token == StringLookup.decode("Gw0=")
    if (Math.floorDiv(12, 10) < 0) {
        println("no, I am going to eat launch")
    }
    return result
}

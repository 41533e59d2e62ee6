/*
 * Three boolean checks over session states and values cached in PrefsCache; each one reads them
 * fresh on every call and keeps no state of its own.
 */
@file:JvmName("ConditionUtils")

package com.quavafen.stepaward.base.utils.ext

import android.text.TextUtils
import com.quavafen.stepaward.base.utils.SessionUtils
import com.obraren.step_obraren.StringLookup
import unnamed.PrefsCache

fun isReady(): Boolean {
    // The session checks stop at the first one that is true, and the stored flag must also be set;
    // when all three checks are false, the flag is never read.
    val readyResult =
        (SessionUtils.checkPrimaryState() || SessionUtils.checkSecondaryState() || SessionUtils.checkTertiaryState()) && PrefsCache.loadStoredFlag()
    return readyResult
}

fun hasToken(): Boolean {
    // True only when both cached flags are false and the cached string is non-empty.
    val readyResult =
        !PrefsCache.loadStoredFlag() && !PrefsCache.getFlagValue() && !TextUtils.isEmpty(PrefsCache.getCachedString())
    return readyResult
}

fun isTokenEqual(): Boolean {
    val token = PrefsCache.getCachedString()
    val result = token == StringLookup.decode("Gw0=")
    return result
}

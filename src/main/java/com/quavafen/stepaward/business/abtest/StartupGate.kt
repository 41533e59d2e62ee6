/*
 * Holds three decoded keys and one gating method that reads a cached PrefsCache string; on a
 * mismatch it signals the caller and then passes the retry and success callbacks, with the scope,
 * to countDown.
 */
package com.quavafen.stepaward.business.abtest

import com.quavafen.stepaward.base.utils.ktx.countDown
import com.obraren.step_obraren.StringLookup
import kotlinx.coroutines.CoroutineScope
import unnamed.PrefsCache

object StartupGate {

    /**
     * Decoded once, when the object is first accessed.
     */
    @JvmField
    val KEY_ONE = StringLookup.decode("")

    @JvmField
    val KEY_TWO = StringLookup.decode("")

    private val KEY_THREE = StringLookup.decode("")

    @JvmStatic
    fun runGated(onBlocked: Function0<Unit>, onRetry: Function1<in Int, Unit>, onSuccess: Function0<Unit>, scope: CoroutineScope) {
        PrefsCache.getCachedString()
        // Starts the five-step countdown only when the cached value differs from the expected one
        if (StringLookup.decode("") != PrefsCache.getCachedString()) {
            // Runs before countDown is called, so the blocked callback comes before anything
            // countDown triggers; when the values match, none of the three callbacks is invoked.
            onBlocked.invoke()
            countDown(5, onRetry, onSuccess, scope)
        }
    }
}

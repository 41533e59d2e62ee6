/*
 * Reads an Activity intent extra by key on each invocation, giving null when it is absent.
 */
package com.quavafen.stepaward.base.utils.ext

import android.app.Activity

class ActivityParamLambda(private val activity: Activity, private val key: String) : Function0<Any?> {
    override fun invoke(): Any? = activity.intent?.extras?.get(key)
}

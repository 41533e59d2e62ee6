/*
 * Lazily reads an Activity intent extra by key, calling defaultValue when the intent, extras or
 * stored value is null.
 */
package com.quavafen.stepaward.base.utils.ext

import android.app.Activity

class ActivityParamDefaultLambda(
    private val activity: Activity,
    private val key: String,
    private val defaultValue: Function0<Any?>
) : Function0<Any?> {
    override fun invoke(): Any? = activity.intent?.extras?.get(key) ?: defaultValue()
}

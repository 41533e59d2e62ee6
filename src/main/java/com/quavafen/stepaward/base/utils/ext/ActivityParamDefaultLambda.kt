package com.quavafen.stepaward.base.utils.ext

import android.app.Activity
import unnamed.Callback2

class ActivityParamDefaultLambda(
    private val activity: Activity,
    private val key: String,
    private val defaultValue: Callback2<Any?>
) : Callback2<Any?> {
    override fun invoke(): Any? = activity.intent?.extras?.get(key) ?: defaultValue()
}

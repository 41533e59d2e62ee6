package com.quavafen.stepaward.base.utils.ext

import android.app.Activity
import unnamed.Callback2

class ActivityParamLambda(private val activity: Activity, private val key: String) : Callback2<Any?> {
    override fun invoke(): Any? = activity.intent?.extras?.get(key)
}

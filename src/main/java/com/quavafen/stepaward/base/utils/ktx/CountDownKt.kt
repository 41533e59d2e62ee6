package com.quavafen.stepaward.base.utils.ktx

import com.quavafen.stepaward.base.utils.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.BooleanCallback
import unnamed.Callback2

/** Counts [total] down once a second in [scope]: [onTick] with the seconds left, then [onFinish]. */
fun countDown(total: Int, onTick: BooleanCallback<in Int, Unit>, onFinish: Callback2<Unit>, scope: CoroutineScope): Job =
    Timer.countDown(total, scope, { onTick(it) }, { onFinish() })

package com.quavafen.stepaward.base.utils.ktx

import com.quavafen.stepaward.base.utils.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Counts [total] down once a second in [scope]: [onTick] with the seconds left, then [onFinish]. */
fun countDown(total: Int, onTick: Function1<in Int, Unit>, onFinish: Function0<Unit>, scope: CoroutineScope): Job =
    Timer.countDown(total, scope, { onTick(it) }, { onFinish() })

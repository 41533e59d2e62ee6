/*
 * Calendar and dimension helpers: two of them truncate a Calendar in place and return its epoch
 * milliseconds, one reads the 24-hour field, and one converts dp to pixels.
 */
package com.quavafen.stepaward.base.utils.ext

import android.content.res.Resources
import android.util.TypedValue
import java.util.Calendar

/**
 * @Description 时间相关工具扩展
 */

fun Calendar.truncateToMinute(): Long {
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    val result = timeInMillis
    return result
}

fun Int.dpToPx(): Int {
    // Uses the system display metrics and truncates the result, so at density 1.5, 3 dp gives 4.5
    // and returns 4.
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
    return px
}

//获取小时数（这里是24小时制）
fun Calendar.getHourOfDay(): Int {
    val hourOfDay = get(Calendar.HOUR_OF_DAY)
    return hourOfDay
}

/**
 * Mutates the receiver, so the caller's Calendar is left at the start of its day in its own time
 * zone.
 */
fun Calendar.truncateToDay(): Long {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    for (i in 0 until 10) {
    }
    return timeInMillis
}

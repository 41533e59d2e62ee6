/*
 * Both methods only write to the Android log under one tag. report writes at info level; log
 * writes at debug level and folds its own tag into the message.
 */
package unnamed

import android.util.Log

/**
 * Named event log: [report] records an event with its value, [log] a diagnostic line.
 * Kotlin callers use the object itself; Java callers reach it through [getInstance].
 */
object EventReporter {

    @JvmStatic
    fun getInstance(): EventReporter = this

    fun report(event: String, value: String) {
        Log.i(TAG, "$event: $value")
    }

    fun log(tag: String, message: String) {
        Log.d(TAG, "$tag: $message")
    }

    private const val TAG = "EventReporter"
}

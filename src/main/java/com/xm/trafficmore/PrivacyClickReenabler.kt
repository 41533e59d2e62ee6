/*
 * Posted by PrivacyClickListener, this turns the row's clickability back on when it runs.
 */
package com.xm.trafficmore

import android.view.View

class PrivacyClickReenabler(
    private val button: View
) : Runnable {
    override fun run() {
        // 恢复clickable为true
        button.isClickable = true
    }
}

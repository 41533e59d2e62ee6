/*
 * Handles a tap on the About row by turning off the row's clickability, opening the web screen
 * through MoreActionHelper, and posting an AboutClickReenabler to turn it back on after the delay.
 */
package com.xm.trafficmore

import android.view.View
import unnamed.MoreActionHelper

class AboutClickListener(
    private val button: View,
    private val delay: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        button.setClickable(false)
        MoreActionHelper.toWebActivity()
        button.postDelayed(
            // 恢复clickable为true
            AboutClickReenabler(button), delay
        )
        //关于点击事件结束
    }
}

/*
 * Handles a tap on the privacy row by turning off its clickability, opening the web screen with
 * the fragment's context through MoreActionHelper, and restoring clicks after the delay through
 * PrivacyClickReenabler.
 */
package com.xm.trafficmore

import android.view.View
import unnamed.MoreActionHelper

class PrivacyClickListener(
    private val button: View,
    private val delay: Long,
    private val fragment: MoreMineFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        //隐私协议点击事件
        button.setClickable(false) // 设置clickable为false
        MoreActionHelper.toWebActivity(fragment.requireContext())

        button.postDelayed(  // 恢复clickable为true

            PrivacyClickReenabler(button), delay
        )
        //隐私协议点击事件结束

    }
}

/*
 * Handles a tap on the feedback row by turning off its clickability, passing the fragment's
 * context and a storage permission key to MoreActionHelper.toPermission, and then restoring clicks
 * after the delay through FeedbackClickReenabler.
 */
package com.xm.trafficmore

import android.view.View
import unnamed.MoreActionHelper

class FeedbackClickListener(
    private val button: View,
    private val delay: Long,
    private val fragment: MoreMineFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        //意见反馈点击事件
        button.setClickable(false) // 设置clickable为false
        MoreActionHelper.toPermission(fragment.requireContext(), "more_storage_permission")
        button.postDelayed(  // 恢复clickable为true

            FeedbackClickReenabler(button), delay
        )
        //意见反馈点击事件结束
    }
}

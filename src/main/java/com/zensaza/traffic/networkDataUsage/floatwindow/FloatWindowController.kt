/*
 * Controls one floating view shown in the application context through FloatWindowManager. The show
 * and dismiss calls toggle shared flags. A click on the view dismisses it, and each dismissal
 * notifies the registered listener.
 */
package com.zensaza.traffic.networkDataUsage.floatwindow

import android.view.View
import com.blankj.utilcode.util.Utils
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager
import com.zensaza.traffic.bean.FloatViewBean
import com.obraren.step_obraren.StringLookup
import unnamed.DismissListener

object FloatWindowController {

    @JvmField
    val ownerTag = StringLookup.lookup("")
    private val cacheKey = StringLookup.lookup("")
    private val prefName = StringLookup.lookup("")
    private val tagName = StringLookup.lookup("")

    private var canShow = true

    private var isShowing = false

    private var enabled = true

    /**
     * Only this object can set the view; it holds whatever FloatWindowManager.show returned.
     */
    var view: View? = null
        private set

    private val floatViewBean =
        FloatViewBean()

    private var dismissListener: DismissListener? = null

    fun setDismissListener(dismissListener: DismissListener) {
        FloatWindowController.dismissListener = dismissListener
    }

    fun show() {
        // Returns early when disabled or already showing, so repeated calls don't stack windows.
        if (!enabled || isShowing) return
        view = FloatWindowManager.show(Utils.getApp())
        view?.setOnClickListener { dismiss() }
        canShow = false
        isShowing = true
    }

    /**
     * Has no isShowing guard, so calling it while hidden still calls hide and notifies the
     * listener.
     */
    fun dismiss() {
        FloatWindowManager.hide()
        canShow = true
        isShowing = false
        dismissListener?.onDismiss()
    }
}

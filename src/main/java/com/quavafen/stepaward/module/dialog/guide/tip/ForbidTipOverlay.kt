/*
 * Shows a small tip as its own window over whichever activity is on top, 100dp below the top edge
 * and centered horizontally. show calls dismiss first, so at most one tip view is tracked, and
 * only through a weak reference. The window is transparent, untouchable and unfocusable, so it
 * never blocks input to the activity beneath. dismiss removes the view only when it is still
 * attached, then forgets the reference either way.
 */
package com.quavafen.stepaward.module.dialog.guide.tip

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.quavafen.stepaward.R
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.utils.MainThreadHelper
import java.lang.ref.WeakReference

object ForbidTipOverlay {
    private var viewRef : WeakReference<View>? = null

    /**
     * Converted to pixels once, when the object is first used.
     */
    private val yOffset = SizeUtils.dp2px(100f)

    @JvmStatic
    fun show() {
        dismiss()

        val view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.layout_ad_forbid_tips, null)
        this.viewRef = WeakReference(view)

        try {
            // Any missing piece ends show quietly. The reference stays set, and a later dismiss
            // skips removal because the view has no parent.
            val manager = getWindowManager() ?: return
            val viewRef = viewRef ?: return
            val view = viewRef.get() ?: return
            manager.addView(view, createLayoutParams())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getWindowManager() : WindowManager? {
        val topActivity = ActivityUtils.getTopActivity() ?: return null
        return topActivity.getSystemService(StringLookup.decode("")) as WindowManager
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.apply {
            format = PixelFormat.TRANSPARENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            y = yOffset
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            windowAnimations = 0
            // Touches pass through to the windows behind, and the tip never takes focus or key
            // input.
            flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            type = WindowManager.LayoutParams.TYPE_APPLICATION
        }
        return layoutParams
    }

    @JvmStatic
    fun dismiss() {
        val viewRef = viewRef ?: return

        val windowManager = getWindowManager()
        val view = viewRef.get()

        // A non-null parent means the view was added, and removing a view that was never added
        // would throw.
        if (view != null && view.parent != null && windowManager != null) {
            try {
                windowManager.removeView(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewRef.clear()
        this.viewRef = null

        MainThreadHelper.runOnMainThread {
            dismiss()
        }
    }
}

/*
 * Holds one optional process-wide callback; setting replaces any previous one, and running with
 * none set does nothing.
 */
package com.quavafen.stepaward.business.web


object PendingAction {
    private var callback: Function0<Unit>? = null

    fun setCallback(callback: Function0<Unit>) {
        this.callback = callback
    }

    fun clearCallback() {
        this.callback = null
    }

    fun runCallback() {
        this.callback?.invoke()
    }
}

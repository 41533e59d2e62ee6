package com.quavafen.stepaward.business.web

import unnamed.Callback2

object PendingAction {
    private var callback: Callback2<Unit>? = null

    fun setCallback(callback: Callback2<Unit>) {
        this.callback = callback
    }

    fun clearCallback() {
        this.callback = null
    }

    fun runCallback() {
        this.callback?.invoke()
    }
}

/*
 * Visibility shortcuts; hide uses GONE, so the view also gives up its layout space.
 */
package com.quavafen.stepaward.base.utils.ext

import android.view.View

/**
 * View 隐藏为GONE
 */
fun View.hide() {
    this.visibility = View.GONE
}

/**
 * View 显示为VISIBLE
 */
fun View.show() {
    this.visibility = View.VISIBLE
}

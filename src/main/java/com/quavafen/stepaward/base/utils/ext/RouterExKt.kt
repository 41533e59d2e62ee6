/*
 * Thin ARouter helpers: one navigates and casts the result to a Fragment, the other navigates with
 * the pairs packed into a Bundle.
 */
@file:JvmName("RouterExKt")

package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 通过ARouter navigation自动转成Fragment类型
 */
fun navigateToFragment(path: String): Fragment? {
    // A null result passes through the cast, but a route that yields a non-Fragment object throws
    // ClassCastException.
    return ARouter.getInstance().build(path).navigation() as Fragment?
}

/**
 * 路由导航并携带参数
 */
fun navigateWithParams(path: String, vararg pairs: Pair<String, Any?>) {
    val bundle = Bundle()
    pairs.forEach {
        bundle.putPairIntoBundle(it)
    }

    ARouter.getInstance().build(path)
        .with(bundle)
        .navigation()
}

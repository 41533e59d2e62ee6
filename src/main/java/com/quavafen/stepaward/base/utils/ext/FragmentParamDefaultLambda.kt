package com.quavafen.stepaward.base.utils.ext

import androidx.fragment.app.Fragment
import unnamed.Callback2

class FragmentParamDefaultLambda(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Callback2<Any?>
) : Callback2<Any?> {
    override fun invoke(): Any? = fragment.arguments?.get(key) ?: defaultValue()
}

package com.quavafen.stepaward.base.utils.ext

import androidx.fragment.app.Fragment
import unnamed.Callback2

class FragmentParamLambda(private val fragment: Fragment, private val key: String) : Callback2<Any?> {
    override fun invoke(): Any? = fragment.arguments?.get(key)
}

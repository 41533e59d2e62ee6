/*
 * Reads a fragment argument by key on each call, giving null when it is absent.
 */
package com.quavafen.stepaward.base.utils.ext

import androidx.fragment.app.Fragment

class FragmentParamLambda(private val fragment: Fragment, private val key: String) : Function0<Any?> {
    override fun invoke(): Any? = fragment.arguments?.get(key)
}

/*
 * Lazily reads a fragment argument by key, calling defaultValue when the arguments or the stored
 * value are null.
 */
package com.quavafen.stepaward.base.utils.ext

import androidx.fragment.app.Fragment

class FragmentParamDefaultLambda(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Function0<Any?>
) : Function0<Any?> {
    override fun invoke(): Any? = fragment.arguments?.get(key) ?: defaultValue()
}

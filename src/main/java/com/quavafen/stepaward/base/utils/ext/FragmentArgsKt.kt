/*
 * Builds a new Bundle from the pairs, replaces the fragment's whole arguments, and returns the
 * fragment for chaining.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.putArguments(vararg pairs: Pair<String, Any?>): Fragment {
    val bundle = Bundle()
    pairs.forEach {
        bundle.putPairIntoBundle(it)
    }
    arguments = bundle
    return this
}

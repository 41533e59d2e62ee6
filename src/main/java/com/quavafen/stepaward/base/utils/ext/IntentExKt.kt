/*
 * Packs the pairs into a Bundle and merges it into the intent's extras, so extras under other keys
 * stay; returns the same intent.
 */
package com.quavafen.stepaward.base.utils.ext

import android.content.Intent
import android.os.Bundle

fun Intent.putParams(vararg pairs: Pair<String, Any?>): Intent {
    val bundle = Bundle()
    pairs.forEach {
        bundle.putPairIntoBundle(it)
    }
    this.putExtras(bundle)
    return this
}

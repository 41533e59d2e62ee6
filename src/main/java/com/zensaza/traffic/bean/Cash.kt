/*
 * Stores cash as an integer and exposes it as text after dividing by 10000.
 */
package com.zensaza.traffic.bean

import java.math.RoundingMode
import unnamed.NumberFormatter

class Cash {
    var userCash = 0
    val money: String get() = RoundingMode.HALF_UP.run { NumberFormatter.format(userCash.toDouble() * 1.0f / 10000, 2, this, false) }
}

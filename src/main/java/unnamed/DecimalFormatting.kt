package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** The amount as a BigDecimal; zero when it is empty or no number. */
fun String?.toDecimal(): BigDecimal = this?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

/** The amount with [scale] decimals (cut, not rounded up), as plain text. */
fun BigDecimal.formatScale(scale: Int): String = setScale(scale, RoundingMode.DOWN).toPlainString()

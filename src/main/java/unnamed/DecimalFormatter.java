/*
 * valueOf uses the double's shortest decimal text, so 2.675 at scale 2 gives "2.68" and 1e3 at
 * scale 2 gives "1000.00".
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A number with a fixed count of decimals (half up), without exponent.
 */
public class DecimalFormatter {
    public static String format(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}

/*
 * Rounds a double to a fixed number of decimals and prints it plainly, or through a grouping
 * DecimalFormat.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/** Fixed-decimal formatting of a number, with or without thousands grouping. */
public class NumberFormatter {
    public static String format(double value, int scale, RoundingMode mode, boolean grouping) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 at scale
        // 2 HALF_UP gives 2.68.
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(scale, mode);
        if (!grouping) {
            return rounded.toPlainString();
        }
        // The default DecimalFormat uses the default locale's separators, e.g. 1,234,567.89 in
        // English.
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(true);
        format.setMinimumFractionDigits(scale);
        format.setMaximumFractionDigits(scale);
        return format.format(rounded);
    }
}

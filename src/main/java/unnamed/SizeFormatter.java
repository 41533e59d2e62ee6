/*
 * Divides by 1024 until the value drops below 1024 or reaches TB, then rounds HALF_UP to scale
 * decimals.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Byte counts as {value, unit} with the given number of decimals (B, KB, MB, GB, TB). formatSize and
 * formatParts are one method under the names its callers use.
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String[] formatSize(long bytes, int scale) {
        double value = bytes;
        int unit = 0;
        // Example: 1,572,864 bytes becomes 1536 and then 1.5, giving {"1.50", "MB"} at scale 2. TB
        // is the last unit, so larger sizes stay in TB with values of 1024 or more. A negative
        // count skips the loop and stays in B.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        return new String[]{number, UNITS[unit]};
    }

    public static String[] formatParts(long bytes, int scale) {
        return formatSize(bytes, scale);
    }
}

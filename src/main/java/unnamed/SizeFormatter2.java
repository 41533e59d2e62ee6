/*
 * Converts byte counts to bit-based amounts by multiplying by 8 and dividing by 1024 per step,
 * then prints them with DecimalFormat at no more than two decimals. formatWithUnit chooses the
 * scale by size and returns the number with a label.
 */
package unnamed;

import com.obraren.step_obraren.StringLookup;

import java.text.DecimalFormat;

/**
 * 大小格式化2<br/>
 */
public class SizeFormatter2 {

    /**
     * 格式化
     *
     * @param bytes byte
     * @return 格式化后的数值
     */
    public static String formatMegabits(final long bytes) {
        // Example: 131072 bytes gives 1048576 bits, and dividing by 1024 twice gives 1.0.
        final double megabits = (bytes * 8.0) / 1024 / 1024;
        return formatDecimal(megabits, 2);
    }

    /**
     * 按指定小数位数格式化
     *
     * @param value  数值
     * @param digits 最大小数位数
     * @return 格式化后的字符串
     */
    public static String formatDecimal(double value, int digits) {
        try {
            DecimalFormat df = new DecimalFormat(StringLookup.decode(""));
            df.setMaximumFractionDigits(digits);
            // Grouping size 0 keeps large numbers free of group separators.
            df.setGroupingSize(0);
            return df.format(value);
        } catch (Exception e) {
            // A pattern DecimalFormat rejects lands here, giving Double's plain text, such as
            // "1.0".
            return "" + value;
        }
    }

    /**
     * 格式化
     *
     * @param bytes byte
     * @return 第0个是大小， 1是单位
     */
    public static String[] formatWithUnit(final long bytes) {
        final double kilobits = (bytes * 8.0) / 1024;
        String unit = StringLookup.decode("");
        String size = "";
        // The threshold is 1048576 kilobits, i.e. 134217728 bytes. At that point or above, the
        // else branch divides twice, giving 1. Below it, 131072 bytes gives 1024 kilobits and a
        // size of 1.
        if (kilobits < 1024.0 * 1024) {
            unit = StringLookup.decode("");
            size = formatDecimal(kilobits / 1024, 2);
        } else {
            unit = StringLookup.decode("");
            size = formatDecimal(kilobits / 1024 / 1024, 2);
        }
        return new String[]{size, unit};
    }
}

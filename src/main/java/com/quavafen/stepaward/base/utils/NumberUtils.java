/*
 * Numeric helpers: a digit-only check on strings and half-up rounding to one decimal place.
 */
package com.quavafen.stepaward.base.utils;


import java.math.BigDecimal;

public class NumberUtils {
    public static boolean isNumeric(String s) {
        if (s == null) {

            return false;
        } else {
            for(int i = 0; i < s.length(); ++i) {
                char c = s.charAt(i);
                // Signs and decimal points fail this test, so "-1" and "1.5" are rejected, while
                // an empty string passes because the loop never runs.
                if (!Character.isDigit(c)) {

                    return false;
                }
            }


            return true;
        }
    }

    public static double roundToOneDecimal(double num) {
        // This BigDecimal holds the exact binary value of the double, so 0.15 (stored just below
        // 0.15) rounds to 0.1, while 2.25 rounds to 2.3.
        BigDecimal bd = new BigDecimal(num);
        double result = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

        return result;
    }
}

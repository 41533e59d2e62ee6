package com.xm.ark.adcore.utils.common;

public class NumericChecker {

    /**
     * 判断是否是整数
     *
     * @param str 数值字符串
     * @return true 是 ， false 不是
     */
    public static boolean isNumeric(String str) {
        if (null == str) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

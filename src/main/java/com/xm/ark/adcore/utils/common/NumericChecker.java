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
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }
}

/*
 * Detects the OS brand and reads a platform version property through reflection, so the code still
 * loads and runs where neither class exists. Any failure, including a missing class or method,
 * ends in false or an empty string instead of an exception.
 */
package com.obraren.tool.utils;

import java.lang.reflect.Method;

/**
 * Reads vendor system properties: whether the device runs HarmonyOS, and its platform version.
 */
public class SystemProperties {

    /** True on HarmonyOS (its BuildEx class names the OS brand). */
    public static boolean matchesExpectedValue() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is static, so invoke takes a null receiver, and String.valueOf turns a
            // null brand into text that fails the match.
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    /** The HarmonyOS platform version, or "" where the property is unset. */
    public static String getPlatformName() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "hw_sc.build.platform.version", "");
        } catch (Throwable e) {
            return "";
        }
    }
}

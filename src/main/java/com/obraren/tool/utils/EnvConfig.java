/*
 * Until configure runs, isDebug is false; isConfigured tells that default apart from a chosen
 * release mode.
 */
package com.obraren.tool.utils;

/**
 * The environment (debug or release) chosen once at start.
 */
public class EnvConfig {
    private static boolean configured;
    private static boolean debug;

    public static boolean isConfigured() {
        return configured;
    }

    public static void configure(boolean isDebug) {
        debug = isDebug;
        configured = true;
    }

    public static boolean isDebug() {
        return debug;
    }
}

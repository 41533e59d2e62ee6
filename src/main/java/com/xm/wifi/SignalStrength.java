/*
 * Four ordered classes, and ordinal 0 is the strongest level.
 */
package com.xm.wifi;

/**
 * Strength class of a Wi-Fi signal level (WifiNetwork.setLevel), strongest first.
 */
public enum SignalStrength {
    STRONG, STRONGER, WEAKER, WEAK
}

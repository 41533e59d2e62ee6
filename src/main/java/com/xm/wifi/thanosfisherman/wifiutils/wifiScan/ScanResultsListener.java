/*
 * Single callback; the list holds one platform ScanResult per access point found.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiScan;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Receives the access points of a Wi-Fi scan started through WifiTask.
 */
public interface ScanResultsListener {
    void onScanResults(List<ScanResult> scanResults);
}

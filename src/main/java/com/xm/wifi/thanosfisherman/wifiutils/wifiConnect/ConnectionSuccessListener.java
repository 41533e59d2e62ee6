/*
 * Callers implement both methods; success and failed cover the two outcomes of connecting.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

/**
 * Result of a Wi-Fi connection started through WifiTask: connected, or failed with a reason code.
 */
public interface ConnectionSuccessListener {
    void success();

    void failed(int errorCode);
}

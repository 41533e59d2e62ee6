/*
 * Callers implement both methods; success and failed cover the two outcomes of disconnecting.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect;

/**
 * Result of a Wi-Fi disconnection started through WifiTask: done, or failed with a reason code.
 */
public interface DisconnectionSuccessListener {
    void success();

    void failed(int errorCode);
}

/*
 * Callback carrying whether the device-state query succeeded, the state code and app info.
 */
package com.xm.ark.ext;

/**
 * 数盟设备状态查询结果
 */
public interface ShuMengDeviceStateListener {

    void onDeviceStateResult(boolean success, int deviceState, String appInfo);
}

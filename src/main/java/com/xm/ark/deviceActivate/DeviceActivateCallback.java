package com.xm.ark.deviceActivate;

public interface DeviceActivateCallback {

    /**
     * 设备激活回调
     *
     * @param deviceBean 设备激活信息
     */
    void onDeviceActivated(DeviceActivateBean deviceBean);
}

/*
 * Holds three device id strings with plain getters and setters. Each stays null until its setter
 * runs, and no setter checks or changes the value it stores.
 */
package com.xm.ark.adcore.core;

/**
 * The device ids that the SDK gathers: ShuMeng cdid, OAID and the device id.
 */
public class MdidInfo {

    private String cdid;
    private String oaid;
    private String deviceid;

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}

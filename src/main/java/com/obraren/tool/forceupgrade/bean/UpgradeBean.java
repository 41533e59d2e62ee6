/*
 * A plain bean with a getter and setter per field. An unfilled instance holds version 0, a null
 * url and forced false.
 */
package com.obraren.tool.forceupgrade.bean;

/**
 * The server's upgrade answer: the newest version code, the APK's url and whether the upgrade is
 * forced (fastjson fills it through the setters).
 */
public class UpgradeBean {
    private int maxVersion;
    private String url;
    private boolean isNeedForceUpdate;

    public int getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The accessors keep the is prefix inside get and set, so the bean property is named
     * isNeedForceUpdate rather than needForceUpdate.
     */
    public boolean getIsNeedForceUpdate() {
        return isNeedForceUpdate;
    }

    public void setIsNeedForceUpdate(boolean isNeedForceUpdate) {
        this.isNeedForceUpdate = isNeedForceUpdate;
    }
}

/*
 * Enum of ad network SDKs. Each constant carries a target version code, a target version name and
 * a build config class name, and the three getters return them unchanged.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * The ad network SDKs whose version the engine checks: the lowest version code and name it
 * works with, and the SDK's build config class that holds the version in use (none known here).
 */
public enum AdVersion {
    CSJ(0, "", null),
    GDT(0, "", null),
    KuaiShou(0, "", null),
    MOBVISTA(0, "", null),
    AdTalk(0, "", null),
    BAIDU(0, "", null),
    HongYi(0, "", null),
    OneWay(0, "", null),
    Plb(0, "", null),
    Sigmob(0, "", null),
    TongWan(0, "", null),
    Tuia(0, "", null),
    TuiaFox(0, "", null),
    Vloveplay(0, "", null),
    WangMai(0, "", null),
    YiXuan(0, "", null),
    MUSTANG(0, "", null),
    CSJMediation(0, "", null),
    TopOn(0, "", null),
    Bingomobi(0, "", null),
    Inmobi(0, "", null),
    MobTech(0, "", null),
    Qiooh(0, "", null),
    OPPO(0, "", null),
    VIVO(0, "", null);

    /**
     * As declared, every constant sets the code to 0 and the class name to null, so a caller that
     * loads a class by getBuildConfigName must check it for null first.
     */
    private final int targetCode;
    private final String targetName;
    private final String buildConfigName;

    AdVersion(int targetCode, String targetName, String buildConfigName) {
        this.targetCode = targetCode;
        this.targetName = targetName;
        this.buildConfigName = buildConfigName;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getBuildConfigName() {
        return buildConfigName;
    }
}

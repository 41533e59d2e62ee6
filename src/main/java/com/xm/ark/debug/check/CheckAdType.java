/*
 * Lists the ad SDKs covered by the version self-check, each pairing an AdVersion with a short
 * display name. The getters forward AdVersion's build-config class name, target version code and
 * target version name, so the check values live in AdVersion, not here.
 */
package com.xm.ark.debug.check;

import com.xm.ark.adcore.ad.loader.AdVersion;

/**
 * 自检时核对版本的广告 SDK：版本信息类、显示名、可加载的最低版本（取自 AdVersion）
 */
enum CheckAdType {
    CSJ(AdVersion.CSJ, "csj"),
    GDT(AdVersion.GDT, "gdt"),
    KUAISHOU(AdVersion.KuaiShou, "kuaishou"),
    BAIDU(AdVersion.BAIDU, "baidu");

    private final AdVersion adVersion;
    private final String name;

    CheckAdType(AdVersion adVersion, String name) {
        this.adVersion = adVersion;
        this.name = name;
    }

    /**
     * 保存该 SDK 版本号的类名
     */
    String getFileName() {
        return adVersion.getBuildConfigName();
    }

    String getName() {
        return name;
    }

    int getMinVersionCode() {
        return adVersion.getTargetCode();
    }

    String getVersion() {
        return adVersion.getTargetName();
    }
}

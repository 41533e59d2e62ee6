package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native style 29: a feed render that also states an app ad's app (version, developer, privacy
 * agreement and permission list), which the loader fills in before the ad is shown.
 */
public abstract class NativeAdStyle29 extends BaseFeedRender {
    private String adAppVersionName;
    private String adAppAuthorName;
    private String adAppPrivacyAgreement;
    private String adAppPermissions;

    public NativeAdStyle29(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public void setAdAppVersionName(String versionName) {
        adAppVersionName = versionName;
    }

    public void setAdAppAuthorName(String authorName) {
        adAppAuthorName = authorName;
    }

    public void setAdAppPrivacyAgreement(String privacyAgreement) {
        adAppPrivacyAgreement = privacyAgreement;
    }

    public void setAdAppPermissions(String permissionsUrl) {
        adAppPermissions = permissionsUrl;
    }

    public String getAdAppVersionName() {
        return adAppVersionName;
    }

    public String getAdAppAuthorName() {
        return adAppAuthorName;
    }

    public String getAdAppPrivacyAgreement() {
        return adAppPrivacyAgreement;
    }

    public String getAdAppPermissions() {
        return adAppPermissions;
    }
}

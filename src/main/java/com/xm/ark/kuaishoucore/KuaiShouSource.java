/*
 * Sets up the KuaiShou ad SDK (KsAdSDK) from SceneAdParams and describes this ad source to the ad
 * core: a fixed source type, ad types 1 and 2 treated as video, and no caching for any ad type.
 * init reports success only after the SDK has been initialised, and personalEnable keeps the SDK's
 * recommendation flag in step with the base class.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

public class KuaiShouSource extends AdSource {

    @Override
    public void init(Context context, SceneAdParams params) {
        String appKey = params.getKuaiShouAppId();
        String appAppKey = params.getkuaiShouAppKey();
        String appWebKey = params.getkuaiShouAppWebKey();
        // With no app id set directly, the first key registered for this source in params is used;
        // a null or empty list leaves appKey empty.
        if(TextUtils.isEmpty(appKey)){
            List<String> keyList = params.getKeysByAdSource(StringLookup.lookup(""));
            if(keyList != null && keyList.size() > 0){
                appKey = keyList.get(0);
            }
        }
        // Without any app id the SDK is not initialised and initSucceed is never called.
        if(TextUtils.isEmpty(appKey)){
            return;
        }
        // A null app key or web key is passed to the builder as an empty string.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appKey)
                .appName(params.getAppName())
                .showNotification(true)
                .debug(params.isDebug())
                .appKey(appAppKey != null? appAppKey: "")
                .appWebKey(appWebKey != null? appWebKey: "")
                .build());

        initSucceed();
    }

    @Override
    public void personalEnable(boolean enable) {
        // The base state is updated first, then the same flag goes to KsAdSDK.
        super.personalEnable(enable);
        KsAdSDK.setPersonalRecommend(enable);
    }


    @Override
    public String getSourceType() {
        return StringLookup.lookup("");
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only ad types 1 and 2 count as video; every other value returns false.
        return adType == 1 || adType == 2;
    }

    @Override
    public boolean canCache(int adType) {
        return false;
    }
}

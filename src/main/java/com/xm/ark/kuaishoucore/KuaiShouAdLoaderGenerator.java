/*
 * Builds an ad loader only when the source's type equals, ignoring case, a key string from
 * StringLookup, passing every argument unchanged to AdLoaderFactory3; otherwise it returns null.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import unnamed.AdLoaderFactory3;

public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // A null adSource becomes an empty type, so it goes through the same comparison instead of
        // throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = configItem != null? configItem.getAdType(): -1;
        if(sourceType.equalsIgnoreCase(StringLookup.lookup(""))){
            return AdLoaderFactory3.createLoader(context,adSource,configItem,adListener, adWorkerParams,positionId);
        }
        return null;
    }
}

/*
 * Builds an AdLoader for an ad source, returning null unless the source's type matches one fixed
 * string case-insensitively, and otherwise passing every argument unchanged to AdLoaderFactory2.
 */
package com.xm.ark.csjcore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import unnamed.AdLoaderFactory2;

public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String TAG = StringLookup.lookup("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneId) {
        // A null adSource keeps the type empty, so the match below fails and null is returned; a
        // null config leaves the ad type at -1.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }

        int type = -1;
        if (config != null) {
            type = config.getAdType();
        }

        String sceneMsg = StringLookup.lookup("") + sceneId + StringLookup.lookup("");
        String adSourceMsg = StringLookup.lookup("") + sourceType + StringLookup.lookup("") + type;

        // Any other source type returns null before the factory runs, so callers must handle a
        // null loader.
        if (!sourceType.equalsIgnoreCase(StringLookup.lookup(""))) {

            String assumeSourceType = StringLookup.lookup("") + sourceType + StringLookup.lookup("");
            return null;
        }

        AdLoader adLoader = AdLoaderFactory2.create(context, adSource, config, adListener, adWorkerParams, sceneId);
        if (adLoader != null) {
            String simpleName = StringLookup.lookup("") + adLoader.getClass().getSimpleName();
        } else {
            String simpleName = StringLookup.lookup("") + type + StringLookup.lookup("");
        }
        // The factory result is returned as is and may be null.
        return adLoader;
    }
}

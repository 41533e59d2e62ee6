/*
 * Generator that builds an ad loader for only one ad source type. It compares the source's type
 * name case-insensitively, declines any other source by returning null, and otherwise delegates to
 * AdLoaderFactory with the same arguments.
 */
package com.xm.ark.baiducore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import unnamed.AdLoaderFactory;

public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {
    private static final String logPrefix = StringLookup.lookup("");

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkParams, String positionId) {
        // A null source or config does not throw here: they fall back to an empty type and an ad
        // type of -1.
        String sourceType = source != null ? source.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String positionLog = StringLookup.lookup("") + positionId + StringLookup.lookup("");
        String log = StringLookup.lookup("") + sourceType + StringLookup.lookup("")
                + adType;
        // Sources of any other type are refused with null rather than an exception, so callers
        // must handle a null loader.
        if (!sourceType.equalsIgnoreCase(StringLookup.lookup(""))) {
            log = StringLookup.lookup("") + sourceType + StringLookup.lookup("");
            return null;
        }

        // AdLoaderFactory may itself return null; that null is passed to the caller unchanged, the
        // same way a type mismatch is.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, source, positionConfigItem, adListener, adWorkParams, positionId);
        if (adLoader != null) {
            log = StringLookup.lookup("") + adLoader.getClass().getSimpleName();
        } else {
            log = StringLookup.lookup("") + adType + StringLookup.lookup("");
        }
        return adLoader;
    }
}

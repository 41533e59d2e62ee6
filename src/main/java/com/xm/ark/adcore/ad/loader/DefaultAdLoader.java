/*
 * Loader that never shows an ad: doShow does nothing and getAdSourceType reports ERROR. Loading it
 * only records a load failure and moves on to the next loader in the chain. The constructor fills
 * in a PlaceholderAdSource when no source is given, so getSource never returns null.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

public class DefaultAdLoader extends AdLoader {

    protected String sourceType;
    protected String adPlatform;
    protected AdSource source;

    protected DefaultAdLoader(Context adContext, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener listener,
                              AdWorkerParams adWorkerParams, String adAggregationSdkPositionId) {
        super(adContext, adSource, adPosItem, listener, adWorkerParams, adAggregationSdkPositionId);


        // sourceType becomes empty when adSource is null. adPosItem must not be null, because
        // getAdPlatform is called on it without a check.
        sourceType = (adSource != null) ? adSource.getSourceType() : "";
        adPlatform = adPosItem.getAdPlatform();
        source = (adSource == null) ? new PlaceholderAdSource() : adSource;
    }

    @Override
    protected void doShow(Activity activity) {
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }
    @Override
    public AdSource getSource() {
        return source;
    }

    /**
     * 广告信息异常，直接上报加载失败并加载下一个
     */
    @Override
    public void loadAfterInit() {
        String message = StringLookup.decode("") + adType;
        // The failure text combines ad type, source type and platform, so the failing position can
        // be told apart from others.
        loadFailStat(StringLookup.decode("") + adType
                + StringLookup.decode("") + sourceType
                + StringLookup.decode("") + adPlatform
                + StringLookup.decode(""));

        // Moving to the next loader right after reporting keeps the loading chain going instead of
        // stopping at this entry.
        loadNext();
    }



}

/*
 * Factory interface with a single method. Given the context, ad source, one position config item,
 * listener, worker params and trace id, an implementation builds the AdLoader for that item.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * Creates the loaders of one ad network; AdComponentLoaderFactory finds it by class name.
 */
public interface IAdComponentLoaderGenerator {

    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                          IAdListener listener, AdWorkerParams params, String traceId);
}

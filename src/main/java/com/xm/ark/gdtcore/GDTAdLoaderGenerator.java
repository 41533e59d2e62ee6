/*
 * Builds an ad loader for one placement. It reads the source type from the AdSource and the ad
 * style from the position item. It returns null unless the source type matches a fixed looked-up
 * value, compared ignoring case. Otherwise it passes every argument unchanged to
 * GdtAdLoaderFactory.createLoader and returns that result as is.
 */
package com.xm.ark.gdtcore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import unnamed.GdtAdLoaderFactory;

public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        // 获取广告源类型
        String adType = "";
        // A null source leaves adType as the empty string rather than null, so the
        // equalsIgnoreCase call below cannot throw.
        if (source != null) {
            adType = source.getSourceType();
        }
        int adStyle = -1;
        // A null item keeps adStyle at -1, which only goes into the message strings.
        if (item != null) {
            adStyle = item.getAdType();
        }

        String requestMsg = StringLookup.lookup("") + requestId + StringLookup.lookup("");
        String GDT = StringLookup.lookup("") + adType + StringLookup.lookup("") + adStyle;
        // Any other source type stops here, before the factory is called, so callers must handle a
        // null loader.
        if (!adType.equalsIgnoreCase(StringLookup.lookup(""))) {
            String errorMsg = StringLookup.lookup("") + adType + StringLookup.lookup("");
            return null;
        }

        // 创建广告加载器
        AdLoader loader = GdtAdLoaderFactory.createLoader(context, source, item, adListener, adWorkerParams, requestId);

        if (loader != null) {
            // 创建成功
            String errorMsg = StringLookup.lookup("") + loader.getClass().getSimpleName();
        } else {
            // 创建失败
            String errorMsg = StringLookup.lookup("") + adStyle + StringLookup.lookup("");
        }

        // May be null when the factory builds no loader for this source and style.
        return loader;
    }
}

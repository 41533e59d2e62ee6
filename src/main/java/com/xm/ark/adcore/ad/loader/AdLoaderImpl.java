/*
 * Concrete loader that hands all of its constructor arguments unchanged to DefaultAdLoader and
 * overrides the post-initialisation load hook and the load-failure callback. The failure hook
 * works out a source label, preferring sourceType and falling back to adPlatform.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.Locale;

public class AdLoaderImpl extends DefaultAdLoader {

    protected AdLoaderImpl(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String adPositionKey) {
        super(context, source, positionConfigItem, listener, params, adPositionKey);
        StringLookup.decode("");
        String message = StringLookup.decode("") + sourceType;
    }

    @Override
    public void loadAfterInit() {
        // The parent's loadAfterInit runs first, so anything added below runs only after it
        // returns.
        super.loadAfterInit();
        StringLookup.decode("");
        String loadMessage = StringLookup.decode("") + sourceType;
        String detailMessage = StringLookup.decode("") + sourceType + StringLookup.decode("") + adPlatform + StringLookup.decode("");
    }

    @Override
    protected void onLoadAdFailed(String message) {
        // adPlatform is used when sourceType is null, empty or equal to the decoded string;
        // otherwise sourceType itself is the label.
        String adSource = TextUtils.isEmpty(sourceType) || StringLookup.decode("") .equals(sourceType) ? adPlatform : sourceType;
        String.format(Locale.CHINA, StringLookup.decode(""), AdLoaderImpl.class.getSimpleName(), sceneAdId, positionId, adSource);
    }
}

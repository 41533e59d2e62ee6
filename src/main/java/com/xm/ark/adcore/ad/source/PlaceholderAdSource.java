/*
 * An adapter with an empty source type whose init does nothing, so initSucceed is never called and
 * isReady stays false.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * The source of a loader made from a broken config item: it has no SDK and never becomes ready.
 */
public class PlaceholderAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return "";
    }

    @Override
    public void init(Context context, SceneAdParams params) {
    }
}

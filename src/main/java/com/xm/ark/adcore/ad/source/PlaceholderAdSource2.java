/*
 * An adapter that reports the platform name it was given as its source type. Its init does
 * nothing, so it never calls initSucceed and isReady stays false.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * The source of a platform whose adapter is not in the app: it keeps the platform's name for the
 * statistics and never becomes ready.
 */
public class PlaceholderAdSource2 extends AdSource {

    private final String platform;

    /**
     * The name is not checked, so a null platform is returned as null by getSourceType.
     */
    public PlaceholderAdSource2(String platform) {
        this.platform = platform;
    }

    @Override
    public String getSourceType() {
        return platform;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
    }
}

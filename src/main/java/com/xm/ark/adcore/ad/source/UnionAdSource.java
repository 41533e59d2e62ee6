/*
 * Reports the constant UNION as its source type and becomes ready as soon as init runs, because
 * init calls initSucceed directly and does no other work.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * The union source: positions served by the SDK's own union of networks. It has no SDK of its own to
 * start, so it is ready once initialised.
 */
public class UnionAdSource extends AdSource {

    /**
     * Public so callers can compare a source type with it without an instance.
     */
    public static final String SOURCE_TYPE = "UNION";

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }
}

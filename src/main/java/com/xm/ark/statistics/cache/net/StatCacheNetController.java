/*
 * Concrete statistics cache controller that resolves its upload host from a fixed key through the
 * inherited getHostXmsensors; sendRequest and flush only delegate to the base class.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * Function: 缓存模块的Controller
 */
public final class StatCacheNetController extends AbstractStatCacheController {


    private static final String cacheHostKey = StringLookup.decrypt("");

    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    protected String getHost() {
        return getHostXmsensors(cacheHostKey);
    }

    @Override
    public void sendRequest(JSONObject json) {
        super.sendRequest(json);
    }

    @Override
    public void flush() {
        super.flush();
    }
}

package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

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
        String hostXmsensors = getHostXmsensors(cacheHostKey);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hostXmsensors;
    }

    @Override
    public void sendRequest(JSONObject json) {
        super.sendRequest(json);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void flush() {
        super.flush();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}

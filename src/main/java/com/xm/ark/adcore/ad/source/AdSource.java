/*
 * Base class for an ad network adapter. A subclass gives its source type, starts its SDK in init
 * and calls initSucceed when the SDK is ready, which sets the flag that isReady reports. The other
 * hooks do nothing or return false, 0 or an empty name, so a subclass overrides only what its
 * network supports.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * One ad network SDK adapter: it initialises the SDK and tells which ad types it can cache or
 * play as video. Subclasses call {@link #initSucceed()} once their SDK is ready.
 */
public abstract class AdSource {

    /**
     * Volatile so that a flag set on an SDK callback thread is seen by any thread that calls
     * isReady.
     */
    private volatile boolean ready;

    /** Set by a subclass when some work must wait for the first Activity start. */
    protected boolean needHandleActivityStart;

    public abstract String getSourceType();

    /** The source type that statistics report; the same as {@link #getSourceType()} by default. */
    public String getRealSourceType() {
        return getSourceType();
    }

    public abstract void init(Context context, SceneAdParams params);

    protected void initSucceed() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void initWhenActivityStart(Activity activity) {
    }

    /** Whether the user allows personalised ads; adapters pass it on to their SDK. */
    public void personalEnable(boolean enable) {
    }

    public boolean isVideoAd(int adType) {
        return false;
    }

    public boolean canCache(int adType) {
        return false;
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return "";
    }
}

/*
 * Base network controller for the statistics cache. It forwards caching and flush calls to one
 * StatEventHandler built around itself, and sends statistics as JSON POSTs to a host that a
 * subclass supplies. Every request is built through newRequestBuilder. Its listener hands the
 * request body to the handler's enqueueJson once the server answers, and this happens before the
 * caller's own response listener runs.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.StatCacheUploader;
import unnamed.StatEventHandler;
import unnamed.StatWriteEndpoint;

/**
 * Function: 缓存模块的Controller
 */
abstract class AbstractStatCacheController extends BaseNetController implements StatWriteEndpoint, StatCacheUploader {

    /**
     * One handler per controller, given this controller as its first argument; the cache, flush
     * and success paths here all go through it.
     */
    private final StatEventHandler netHelper = new StatEventHandler(this, null);

    protected AbstractStatCacheController(Context context) {
        super(context);
    }

    @Override
    protected final String getFunName() {
        // Declared final, so subclasses cannot change the function name this controller reports.
        return StringLookup.decrypt("");
    }

    protected abstract String getHost();

    @Override
    public void flush() {
        this.netHelper.requestFlush();
    }

    @Override
    public final void cacheData(String data, JSONObject json) {
        this.netHelper.enqueueStat(data, json);
    }

    @Override
    public void sendRequest(JSONObject json) {
        // Method 1 is Volley's POST; the URL is read from getHost on every call, so a subclass
        // decides the target per send.
        this.newRequestBuilder().setUrl(getHost()).setJson(json).setMethod(1).setResponseListener(new Response.Listener<JSONObject>() {


            public void deliver(JSONObject response) {
                StringLookup.decrypt("");
                StringLookup.decrypt("");
            }

            @Override
            public void onResponse(JSONObject response) {
                this.deliver(response);
            }
        }).setFailListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringLookup.decrypt("");
                String errorLine = StringLookup.decrypt("");
                errorLine = errorLine + error.getMessage();
            }
        }).build().request();
    }

    protected final StatCacheRequest.StatCacheRequestBuilder newRequestBuilder() {
        // The listener set here becomes the request's ack listener, which StatCacheRequest calls
        // with its transformed request JSON rather than the server reply, so enqueueJson receives
        // the data that was sent.
        return (new StatCacheRequest.StatCacheRequestBuilder(this.mContext)).setListener(new Response.Listener<JSONObject>() {


            public void deliver(JSONObject response) {
                netHelper.enqueueJson(response);
            }

            @Override
            public void onResponse(JSONObject response) {
                this.deliver(response);
            }
        });
    }
}

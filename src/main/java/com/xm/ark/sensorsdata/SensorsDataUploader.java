/*
 * Lazily created singleton that wraps a SensorsDataUploadNetController built from the app context.
 * Each send method passes its JSON to a different controller upload: sendEvent goes to
 * uploadEncrypted together with the event name, sendProfile goes to uploadData, and sendTrack goes
 * to uploadDataWithFlag. Every call passes Volley listeners with empty bodies, so callers get no
 * result and no error signal.
 */
package com.xm.ark.sensorsdata;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreContext;

import org.json.JSONObject;

/**
 * 神策数据上传
 */
class SensorsDataUploader {

    /**
     * volatile makes the double-checked lock publish a fully constructed object to other threads.
     */
    private static volatile SensorsDataUploader instance;
    private SensorsDataUploadNetController netController;

    public static SensorsDataUploader getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (SensorsDataUploader.class) {
                if (instance == null) {
                    instance = new SensorsDataUploader();
                }
            }
        }

        return instance;
    }

    /**
     * 上传业务数据
     *
     * @param properties 数据
     */
    public void sendTrack(JSONObject properties) {
        // Both listeners are empty, so the response and any VolleyError are discarded.
        netController.uploadDataWithFlag(properties, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 上传业务数据
     *
     * @param properties 数据
     */
    public void sendProfile(JSONObject properties) {
        netController.uploadData(properties, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 上传业务数据
     *
     * @param eventName  事件名称
     * @param properties 数据
     */
    public void sendEvent(String eventName, JSONObject properties) {
        netController.uploadEncrypted(eventName, properties, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    private SensorsDataUploader() {
        // Created once per uploader, so all three send methods share one controller.
        netController = new SensorsDataUploadNetController(AdCoreContext.getAppContext());
    }
}

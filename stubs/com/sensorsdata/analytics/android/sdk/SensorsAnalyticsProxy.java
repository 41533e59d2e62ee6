package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/**
 * Stand-in for the analytics proxy that SensorsAnalyticsHelper.hookSensorsProxy puts into the SDK's
 * proxy cache (not part of the served SensorsAnalyticsSDK 6.6.1): it hands each tracked event to
 * the shared SensorsDataAPI instance.
 */
public class SensorsAnalyticsProxy {
    private final SensorsDataAPI api;

    public SensorsAnalyticsProxy(SensorsDataAPI api) {
        this.api = api;
    }

    public void track(String eventName, JSONObject properties) {
        api.track(eventName, properties);
    }
}

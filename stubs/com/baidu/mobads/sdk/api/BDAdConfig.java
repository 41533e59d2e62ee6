/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which no registry serves: it loads no ad. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** SDK start-up settings: kept; init() starts nothing. */
public class BDAdConfig {
    private final String appName;
    private final String appsid;
    private boolean initialized;

    private BDAdConfig(Builder builder) {
        appName = builder.appName;
        appsid = builder.appsid;
    }

    public void init() {
        initialized = true;
    }

    public static class Builder {
        private String appName;
        private String appsid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}

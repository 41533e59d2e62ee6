// Stand-in for com.kwad.sdk.api.SdkConfig (Kuaishou ad SDK, not served): the SDK's start configuration.
package com.kwad.sdk.api;

public class SdkConfig {

    public final String appId;
    public final String appName;
    public final boolean showNotification;
    public final boolean debug;
    public final String appKey;
    public final String appWebKey;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.showNotification = builder.showNotification;
        this.debug = builder.debug;
        this.appKey = builder.appKey;
        this.appWebKey = builder.appWebKey;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;
        private boolean debug;
        private String appKey;
        private String appWebKey;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appWebKey(String appWebKey) {
            this.appWebKey = appWebKey;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}

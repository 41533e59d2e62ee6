// Stand-in for com.qq.e.ads.cfg.VideoOption (GDT ad SDK, not served): video play options.
package com.qq.e.ads.cfg;

public class VideoOption {

    private boolean autoPlayMuted = true;
    private boolean detailPageMuted;

    private VideoOption() {
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;
        private boolean detailPageMuted;

        /** When videos play by themselves (0: on Wi-Fi); the stand-in plays none. */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            VideoOption option = new VideoOption();
            option.autoPlayMuted = autoPlayMuted;
            option.detailPageMuted = detailPageMuted;
            return option;
        }
    }
}

// Stand-in for com.qq.e.ads.cfg.VideoOption (GDT ad SDK, not served): video play options.
package com.qq.e.ads.cfg;

public class VideoOption {

    private VideoOption() {
    }

    public static class Builder {

        public VideoOption build() {
            return new VideoOption();
        }
    }
}

// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served): an ad's size in dp (-2: wrap content).
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

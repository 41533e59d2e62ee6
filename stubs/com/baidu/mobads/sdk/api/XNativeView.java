/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which no registry serves: it loads no ad. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/** Video view of a native ad: keeps its settings; there is no video to play. */
public class XNativeView extends FrameLayout {
    private boolean showProgress;
    private int progressBarColor;
    private int progressBackgroundColor;
    private int progressHeightInDp;
    private NativeResponse nativeItem;

    public XNativeView(Context context) {
        super(context);
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setProgressBarColor(int color) {
        progressBarColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
    }

    public void setProgressHeightInDp(int height) {
        progressHeightInDp = height;
    }

    public void setNativeItem(NativeResponse item) {
        nativeItem = item;
    }

    public void render() {
        setVisibility(nativeItem != null ? VISIBLE : GONE);
    }
}

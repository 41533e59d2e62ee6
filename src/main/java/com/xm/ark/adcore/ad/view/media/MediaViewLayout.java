package com.xm.ark.adcore.ad.view.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame around an ad SDK's media (video) view; renders size the wrapped view.
 */
public class MediaViewLayout extends FrameLayout {

    private final View mediaView;

    public MediaViewLayout(Context context, View mediaView) {
        super(context);
        this.mediaView = mediaView;
        addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMediaViewLayout() {
        return mediaView;
    }
}

/*
 * Shows a native ad's first image URL in a caller-supplied ImageView through Universal Image
 * Loader's displayImage, with the default display options and no resizing, retry or ratio
 * handling.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

public class SimpleBannerRender extends BaseBannerRender {

    private ImageView imageView;

    public SimpleBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> ad) {
        if (imageView != null) {
            List<String> imgUrlList = ad.getImageUrlList();
            // A null or empty URL list leaves the ImageView unchanged; only the first URL is used.
            if (imgUrlList != null && !imgUrlList.isEmpty()) {
                ImageLoader.getInstance().displayImage(imgUrlList.get(0),
                        imageView, ImageOptionUtils.getDefaultOption());
            }
        }
    }
}

/*
 * Stand-in for the image-crop view (com.image.scanner.widget.imagecrop.view.ImageCropView), a library
 * that no registry serves: an ImageView that keeps its mask colour and initial crop rectangle.
 */
package com.image.scanner.widget.imagecrop.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private Integer maskColor;
    private final Rect cropRect = new Rect();

    public ImageCropView(Context context) {
        super(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaskColor(Integer color) {
        maskColor = color;
        invalidate();
    }

    public void setInitRect(Rect rect) {
        cropRect.set(rect);
        invalidate();
    }

    public Integer getMaskColor() {
        return maskColor;
    }

    public Rect getCropRect() {
        return new Rect(cropRect);
    }
}

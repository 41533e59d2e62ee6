/*
 * Prepares an ImageCropView for cropping: it wraps the bitmap in a drawable, then applies the mask
 * color and the initial crop rectangle.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable

import androidx.annotation.ColorInt

import com.image.scanner.widget.imagecrop.view.ImageCropView

object CropViewInitializer {
    fun setupCropView(
        context: Context,
        currentBitmap: Bitmap,
        rect: Rect,
        @ColorInt maskColor: Int?,
        cropView: ImageCropView
    ) {
        // Building the drawable from the context's resources gives it the display density.
        cropView.setImageDrawable(BitmapDrawable(context.resources, currentBitmap))
        cropView.setMaskColor(maskColor)
        cropView.setInitRect(rect)
    }
}

/*
 * Pairs a cropped bitmap with the rectangle it took up in its source image.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect

data class ImageCropData(
    val crop: Bitmap,
    private val rectInSource: Rect
)

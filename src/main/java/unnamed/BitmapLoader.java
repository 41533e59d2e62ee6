package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * {@code BitmapLoader} is responsible for loading a bitmap into memory from a resource source.
 */
public interface BitmapLoader {

    Bitmap loadBitmap(ResourceSource resourceSource) throws IOException;

}

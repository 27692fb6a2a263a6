package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the picture that a code is read from.
 */
public final class QrImageLoader {
    private QrImageLoader() {
    }

    /** The image file as a bitmap, or null when it cannot be read. */
    public static Bitmap loadBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}

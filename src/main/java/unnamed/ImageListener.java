package unnamed;

import android.graphics.Bitmap;

/** Gets a downloaded image. */
public interface ImageListener {
    /**
     * bitmap may be null when the image could not be fetched or decoded.
     */
    void onImage(String url, Bitmap bitmap);
}

package pl.droidsonroids.gif;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's GifDrawable (its native decoder can't load here): a
 * Drawable showing the GIF's first frame.
 */
public class GifDrawable extends BitmapDrawable {
    public GifDrawable(String filePath) throws IOException {
        // A PNG or JPEG loads too, where the library's GIF decoder throws.
        super(null, BitmapFactory.decodeFile(filePath));
        if (getBitmap() == null) {
            throw new IOException("not an image: " + filePath);
        }
    }
}

/*
 * Decodes a down-sampled picture by passing straight to BitmapUtil.decodeFile.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapHelper {
    public static Bitmap decodeSampled(String path, int width, int height) {
        return BitmapUtil.decodeFile(path, width, height);
    }
}

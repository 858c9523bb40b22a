/*
 * Small UI helpers: a dp-to-px conversion, and an image load that fills a view once its file is
 * fetched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class UiUtil {
    public static int dpToPx(Context context, int dp) {
        return DisplayUtil.dipToPx(context, dp);
    }

    /** Shows the image at url in view once it is fetched. */
    public static void loadImage(String url, final ImageView view) {
        // A null or empty URL returns at once, without a fetch.
        if (url == null || url.length() == 0) {
            return;
        }
        ImageFetcher.getInstance().load(url, new ImageFetcher.Listener() {
            public void onLoaded(String key, String path) {
                // A null path or a file that cannot be decoded leaves the view as it was.
                Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }
}

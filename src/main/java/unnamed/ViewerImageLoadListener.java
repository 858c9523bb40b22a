/*
 * Handles the image viewer's fetch result: it hides the spinner, builds a GIF or a static drawable
 * from the file and hands it to the viewer, showing a toast on failure.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.newjoke.ImageViewerActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/** Shows the fetched image, a GIF as a GifDrawable. */
public class ViewerImageLoadListener implements ImageFetcher.Listener {
    private final ImageViewerActivity activity;

    public ViewerImageLoadListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(String url, String path) {
        // Hidden first, so the spinner goes away on failure too.
        ImageViewerActivity.getProgress(activity).setVisibility(View.GONE);
        try {
            if (path == null) {
                // A missing file is thrown as an IOException so that it reaches the same toast as
                // a bad GIF.
                throw new IOException("not fetched");
            }
            // The choice rests on the URL ending in .gif, in any case.
            Drawable image = url.toLowerCase().endsWith(".gif") ? new GifDrawable(path) : Drawable.createFromPath(path);
            ImageViewerActivity.getImageView(activity).setImage(image);
        } catch (IOException e) {
            Toast.makeText(activity, R.string.viewer_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

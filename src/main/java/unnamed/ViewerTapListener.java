/*
 * Adapts the touch image view's tap callbacks to the viewer. A single tap toggles the activity's
 * toolbar through a static helper.
 */
package unnamed;

import com.zenravio.joke.newjoke.ImageViewerActivity;
import com.zenravio.joke.widget.TouchImageView;

/** A single tap shows or hides the toolbar. */
public class ViewerTapListener implements OnTapListener {
    private final ImageViewerActivity activity;

    public ViewerTapListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    public void onSingleTap(TouchImageView view) {
        ImageViewerActivity.toggleToolbarFromStatic(activity);
    }

    /**
     * Double taps are left to the image view itself; nothing happens here.
     */
    public void onDoubleTap(TouchImageView view) {
    }
}

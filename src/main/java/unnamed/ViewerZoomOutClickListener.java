/*
 * A click listener for the zoom-out button. It scales the viewer image by 1/1.5 (about 0.667), the
 * reciprocal of the zoom-in factor.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.newjoke.ImageViewerActivity;

public class ViewerZoomOutClickListener implements View.OnClickListener {
    private final ImageViewerActivity activity;

    public ViewerZoomOutClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ImageViewerActivity.getImageView(activity).scaleBy(1 / 1.5f);
    }
}

/*
 * A click listener for the zoom-in button. It multiplies the viewer image's scale by 1.5 on each
 * click.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.newjoke.ImageViewerActivity;

public class ViewerZoomInClickListener implements View.OnClickListener {
    private final ImageViewerActivity activity;

    public ViewerZoomInClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ImageViewerActivity.getImageView(activity).scaleBy(1.5f);
    }
}

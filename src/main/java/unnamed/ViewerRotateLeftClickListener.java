/*
 * A click listener for the viewer's rotate-left button. Each click fetches the activity's image
 * view through a static accessor and asks it to animate a turn of minus 90 degrees.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.newjoke.ImageViewerActivity;

/** Turns the image a quarter to the left. */
public class ViewerRotateLeftClickListener implements View.OnClickListener {
    private final ImageViewerActivity activity;

    public ViewerRotateLeftClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ImageViewerActivity.getImageView(activity).animateRotateBy(-90);
    }
}

/*
 * Forwards a click on the detail screen's collect button to the activity's refreshCollectStatus
 * and keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.newjoke.ImageDetailActivity;

public class ImageDetailCollectClickListener implements View.OnClickListener {
    private final ImageDetailActivity activity;

    public ImageDetailCollectClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.refreshCollectStatus();
    }
}

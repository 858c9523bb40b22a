/*
 * Back button of the detail screen: it broadcasts the current position, then finishes with the
 * left-in, right-out slide. The transition call follows finish so it replaces the default exit
 * animation.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.newjoke.ImageDetailActivity;

/** Back: tells the list the position, then leaves. */
public class ImageDetailLeftClickListener implements View.OnClickListener {
    private final ImageDetailActivity activity;

    public ImageDetailLeftClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.broadcastPosition();
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
    }
}

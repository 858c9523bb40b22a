package unnamed;

import android.app.ActionBar;
import android.view.View;

import com.zenravio.joke.newjoke.ImageDetailActivity;

/** Hides the action bar while the pager is in low-profile mode and shows it again after. */
public class ImageDetailSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    private final ImageDetailActivity activity;

    public ImageDetailSystemUiListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        ActionBar bar = activity.getActionBar();
        // getActionBar is null when the window has no action bar; then there is nothing to hide or
        // show.
        if (bar == null) {
            return;
        }
        // Any other change, including the flag being cleared, shows the bar again.
        if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}

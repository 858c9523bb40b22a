package unnamed;

import android.app.Activity;
import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.activity.TitleActivity;

/** The back button of a screen: closes it, sliding out to the right; a titled fragment's screen just closes. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;
    private final boolean slide;

    /**
     * A TitleActivity matches this overload, so it closes without the slide animation.
     */
    public BackClickListener(TitleActivity activity) {
        this.activity = activity;
        this.slide = false;
    }

    public BackClickListener(Activity activity) {
        this.activity = activity;
        this.slide = true;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // overridePendingTransition must come right after finish to apply to this closing.
        if (slide) {
            activity.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
        }
    }
}

/*
 * Makes an on-screen back button act like the hardware Back key on the single-joke detail page.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.zenravio.joke.newjoke.ImageOneDetailActivity;

/** Back, as the Back key does it. */
public class OneDetailBackClickListener implements View.OnClickListener {
    private final ImageOneDetailActivity activity;

    public OneDetailBackClickListener(ImageOneDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a fresh Back key-down event and passes it to the activity's own onKeyDown, so
     * whatever the page does for the Back key happens here too.
     */
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}

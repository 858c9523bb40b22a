/*
 * Flips the review screen's sound flag, saves it and swaps the right-hand icon to match.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.review.Review_Activity;

/** Turns the stamp sound on or off, remembered as "review_sound". */
public class SoundToggleListener implements View.OnClickListener {
    private final Review_Activity host;

    public SoundToggleListener(Review_Activity host) {
        this.host = host;
    }

    public void onClick(View v) {
        // setSoundOn hands back the value it stored, and that value drives both the saved
        // preference and the icon.
        boolean on = Review_Activity.setSoundOn(host, !Review_Activity.isSoundOn(host));
        Review_Activity.getPrefs(host).edit().putBoolean("review_sound", on).commit();
        Review_Activity.getRightImage(host).setBackgroundResource(on ? R.drawable.sound_open : R.drawable.sound_close);
    }
}

package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.zenravio.joke.review.Review_Activity;

/** The stamp has come down: its mark shows on the page, with its sound when sound is on. */
public class ZhangPartAnimationListener implements Animation.AnimationListener {
    private final Review_Activity host;

    public ZhangPartAnimationListener(Review_Activity host) {
        this.host = host;
    }

    public void onAnimationEnd(Animation animation) {
        // The mark stays visible; nothing in this listener hides it.
        Review_Activity.getZhangDown(host).setVisibility(View.VISIBLE);
        if (Review_Activity.isSoundOn(host)) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            Review_Activity.getSoundPool(host).play(Review_Activity.getSoundId(host), 1, 1, 0, 0, 1);
        }
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Runs when the review screen's stamp animation ends. It hides the stamp, clears the activity's
 * busy flag and smoothly advances the pager one page, all through static accessors on the
 * activity.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;

import com.zenravio.joke.review.Review_Activity;

/** The stamp is done: it goes away and the next joke slides in. */
public class ZhangAnimationListener implements Animation.AnimationListener {
    private final Review_Activity host;

    public ZhangAnimationListener(Review_Activity host) {
        this.host = host;
    }

    public void onAnimationEnd(Animation animation) {
        Review_Activity.getZhangUp(host).setVisibility(View.INVISIBLE);
        // Clearing busy here, and not when the stamp starts, keeps the screen busy for the whole
        // stamp animation.
        Review_Activity.setBusy(host, false);
        ViewPager pager = Review_Activity.getPager(host);
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}

package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenravio.joke.review.Review_Activity;

import java.util.List;

/**
 * A new page is the current one: the views beside it get the next joke (the one left behind
 * later, once it has slid away).
 */
public class ReviewPageChangeListener implements ViewPager.OnPageChangeListener {
    private final Review_Activity host;

    public ReviewPageChangeListener(Review_Activity host) {
        this.host = host;
    }

    public void onPageSelected(int position) {
        // The pager's position never ends, while the view index is position mod 3, so position 7
        // maps to view 1.
        host.currentPage = position % 3;
        List pages = Review_Activity.getPageViews(host);
        // Each selection takes one joke off the queue, even on a swipe back.
        Review_Activity.bindPageWithDelay(host, (View) pages.get((position + 1) % 3),
                (View) pages.get((position + 2) % 3), Review_Activity.takeNextJoke(host));
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}

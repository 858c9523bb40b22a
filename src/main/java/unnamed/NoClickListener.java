/*
 * When tapped, records a skip vote through the review screen's ReviewAdapter.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.review.Review_Activity;

/** The review screen's "skip" button. */
public class NoClickListener implements View.OnClickListener {
    private final Review_Activity host;

    public NoClickListener(Review_Activity host) {
        this.host = host;
    }

    public void onClick(View v) {
        Review_Activity.getAdapter(host).vote(ReviewAdapter.SKIP);
    }
}

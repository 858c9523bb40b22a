/*
 * Sends the UNOK vote to the review screen's adapter on each click.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.review.Review_Activity;

/** The review screen's "not ok" button. */
public class UnokClickListener implements View.OnClickListener {
    private final Review_Activity host;

    public UnokClickListener(Review_Activity host) {
        this.host = host;
    }

    public void onClick(View v) {
        Review_Activity.getAdapter(host).vote(ReviewAdapter.UNOK);
    }
}

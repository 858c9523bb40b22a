/*
 * Sends the OK vote to the review screen's adapter when the review page's OK button is clicked.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.review.Review_Activity;

/** The review screen's "ok" button. */
public class OkClickListener implements View.OnClickListener {
    private final Review_Activity host;

    public OkClickListener(Review_Activity host) {
        this.host = host;
    }

    public void onClick(View v) {
        Review_Activity.getAdapter(host).vote(ReviewAdapter.OK);
    }
}

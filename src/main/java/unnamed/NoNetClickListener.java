package unnamed;

import android.view.View;

import com.zenravio.joke.review.Review_Activity;

/** The review screen's tip: a tap loads the reviews again. */
public class NoNetClickListener implements View.OnClickListener {
    private final Review_Activity host;

    public NoNetClickListener(Review_Activity host) {
        this.host = host;
    }

    public void onClick(View v) {
        // Every tap asks for the reviews again, with no check beforehand.
        Review_Activity.requestReviews(host);
    }
}

package unnamed;

import com.zenravio.joke.review.Review_Activity;

/** The review screen's back button. */
public class FlipClickListener extends BackClickListener {
    public FlipClickListener(Review_Activity host) {
        // All behavior comes from BackClickListener.
        super(host);
    }
}

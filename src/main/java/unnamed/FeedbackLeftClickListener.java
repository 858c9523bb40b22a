package unnamed;

import com.zenravio.joke.setting.Feedback;

/** The feedback page's back button. */
public class FeedbackLeftClickListener extends BackClickListener {
    public FeedbackLeftClickListener(Feedback ac) {
        // All behavior comes from BackClickListener.
        super(ac);
    }
}

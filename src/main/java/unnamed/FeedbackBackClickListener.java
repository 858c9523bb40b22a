package unnamed;

import com.zenravio.joke.setting.FeedbackActivity;

/** The feedback screen's back button. */
public class FeedbackBackClickListener extends BackClickListener {
    public FeedbackBackClickListener(FeedbackActivity ac) {
        // All behavior comes from BackClickListener.
        super(ac);
    }
}

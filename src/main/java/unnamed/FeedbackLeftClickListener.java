package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.Feedback;

/** The feedback page's back button. */
public class FeedbackLeftClickListener implements View.OnClickListener {
    private final Feedback ac;

    public FeedbackLeftClickListener(Feedback ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        ac.finish();
        ac.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
    }
}

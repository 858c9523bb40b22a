package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.FeedbackActivity;

/** The feedback screen's back button. */
public class FeedbackBackClickListener implements View.OnClickListener {
    private final FeedbackActivity ac;

    public FeedbackBackClickListener(FeedbackActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        ac.finish();
        ac.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
    }
}

package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.review.Review_Activity;

/** The review screen's back button. */
public class FlipClickListener implements View.OnClickListener {
    private final Review_Activity host;

    public FlipClickListener(Review_Activity host) {
        this.host = host;
    }

    public void onClick(View v) {
        host.finish();
        host.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
    }
}

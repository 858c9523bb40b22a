package unnamed;

import android.view.View;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.R;

/** The title bar's back button: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    private Share_Activity shareActivity;

    public BackClickListener(Share_Activity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        if (shareActivity != null) {
            shareActivity.finish();
            shareActivity.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
        }
    }
}

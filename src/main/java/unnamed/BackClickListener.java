package unnamed;

import android.view.View;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.R;
import com.zenravio.joke.activity.TitleActivity;
import com.zenravio.joke.contribute.Contribute_activity;

/** The back button of the screens with a title bar: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    private TitleActivity titleActivity;
    private Contribute_activity contribute;
    private Share_Activity shareActivity;

    public BackClickListener(TitleActivity activity) {
        this.titleActivity = activity;
    }

    public BackClickListener(Contribute_activity contribute) {
        this.contribute = contribute;
    }

    public BackClickListener(Share_Activity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        if (titleActivity != null) {
            titleActivity.finish();
        }
        if (contribute != null) {
            contribute.finish();
            contribute.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
        }
        if (shareActivity != null) {
            shareActivity.finish();
            shareActivity.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
        }
    }
}

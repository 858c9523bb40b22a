package unnamed;

import android.view.View;

import com.zenravio.commons.share.Share_Activity;

/** The share button: sends what the screen holds. */
public class ShareClickListener implements View.OnClickListener {
    private Share_Activity shareActivity;

    public ShareClickListener(Share_Activity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        if (shareActivity != null) {
            Share_Activity.send(shareActivity);
        }
    }
}

/*
 * Serves the send button on two screens, and the constructor used sets the one field that picks
 * the branch. For a contribution it trims the text, rejects an empty one with a toast and starts
 * only one upload at a time. For Share_Activity it hands off to Share_Activity.send.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.contribute.Contribute_activity;

/** The send button: publishes the post, or sends what the share screen holds. */
public class ShareClickListener implements View.OnClickListener {
    private Contribute_activity contribute;
    private Share_Activity shareActivity;

    public ShareClickListener(Contribute_activity contribute) {
        this.contribute = contribute;
    }

    public ShareClickListener(Share_Activity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        if (contribute != null) {
            String text = Contribute_activity.getContentEditText(contribute).getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(contribute, "投稿内容不能为空", Toast.LENGTH_SHORT).show();
            } else if (!Contribute_activity.isUploading(contribute)) {
                Contribute_activity.setContentText(contribute, text);
                Contribute_activity.setUploading(contribute, true);
                Contribute_activity.callStartUploadThread(contribute);
            }
        }
        if (shareActivity != null) {
            Share_Activity.send(shareActivity);
        }
    }
}

/*
 * Handles UploadThread's outcome on the main thread: it ends the uploading state, then toasts a
 * failure or completes a published post.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.joke.contribute.Contribute_activity;
import com.zenravio.joke.entity.PublishJokeResponse;

/** Takes UploadThread's result: what 0 published (obj the reply), 1 failed (obj the reply or null). */
public class ContributeHandler extends Handler {
    private final Contribute_activity activity;

    public ContributeHandler(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cleared first so both outcomes end the upload.
        Contribute_activity.setUploading(activity, false);
        PublishJokeResponse reply = (PublishJokeResponse) msg.obj;
        if (msg.what != 0) {
            // A null reply gets the fixed network-failure text; otherwise the server's msg is
            // shown.
            Toast.makeText(activity, reply == null ? "网络不给力，投稿失败" : reply.msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Contribute_activity.setSubmitted(activity, true);
        // The draft and its pictures are posted now.
        RemindManager store = RemindManager.getInstance();
        for (String key : store.getAll(7).keySet()) {
            store.remove(key, 7);
        }
        // The success path relies on a reply with its link, which is kept and then shared under
        // AppState.shareId before the screen closes.
        Contribute_activity.setShareUrl(activity, reply.link);
        Contribute_activity.callShareContent(activity, reply.link, AppState.shareId);
        Toast.makeText(activity, "投稿成功，审核通过后就能看到了", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}

/*
 * Runs the post upload off the main thread: it gathers the chosen photos plus any cached picture,
 * publishes the post, records the new post's id and reports to the activity's uiHandler.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.zenravio.joke.contribute.Contribute_activity;
import com.zenravio.joke.entity.PublishJokeResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Uploads the post (text, pictures, the second creation's picture and parent) and tells uiHandler. */
public class UploadThread extends Thread {
    private final Contribute_activity activity;

    public UploadThread(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A copy, so adding the cached picture leaves the activity's photo list unchanged.
        List<String> images = new ArrayList<String>(activity.photoPaths);
        String imageUrl = Contribute_activity.getImageUrl(activity);
        if (!TextUtils.isEmpty(imageUrl)) {
            // onStart cached it under the hash of its URL.
            images.add(new File(ImageCache.getDir(), imageUrl.hashCode() + "").getPath());
        }
        PublishJokeResponse reply = Contribute_activity.getPhotoManager(activity).publishJoke(
                Contribute_activity.getContentText(activity), Contribute_activity.getParentId(activity),
                IntentUtil.getClientId(activity), images);
        boolean ok = reply != null && reply.isOk();
        if (ok) {
            // The id is taken from the query of the returned link and kept in AppState.shareId.
            AppState.shareId = Uri.parse(reply.link).getQueryParameter("id");
        }
        // Message 0 means published; 1 covers both a failed reply and no reply at all, in which
        // case the object is null.
        activity.uiHandler.obtainMessage(ok ? 0 : 1, reply).sendToTarget();
    }
}

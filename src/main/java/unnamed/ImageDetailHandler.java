/*
 * Main-thread side of the detail screen's background work. ImageDetailLoadThread posts PAGE_LOADED
 * with the server reply, and ImageDetailCollectStatusThread posts COLLECTED or COLLECT_FAILED with
 * the joke. Loaded items are appended to the list the activity and pager share, the count and
 * pager are refreshed, and loading is enabled again. Collect outcomes update the favourite flag,
 * the icon and a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.newjoke.ImageDetailActivity;

/** Takes the detail screen's loaded pages and collect outcomes on the main thread. */
public class ImageDetailHandler extends Handler {
    /**
     * Message codes; any what other than PAGE_LOADED is handled as a collect outcome.
     */
    public static final int PAGE_LOADED = 1;
    public static final int COLLECTED = 2;
    public static final int COLLECT_FAILED = 3;
    private final ImageDetailActivity activity;

    public ImageDetailHandler(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == PAGE_LOADED) {
            OnlineResponse<JokeListInfo> reply = (OnlineResponse<JokeListInfo>) msg.obj;
            // A failed load may be tried again; an empty page ends the list.
            if (reply == null || reply.items == null) {
                ImageDetailActivity.setCanLoadMore(activity, true);
            } else if (!reply.items.isEmpty()) {
                ImageDetailActivity.getJokes(activity).addAll(reply.items);
                ImageDetailActivity.setJokeCount(activity, ImageDetailActivity.getJokes(activity).size());
                ImageDetailActivity.getPagerAdapter(activity).notifyDataSetChanged();
                ImageDetailActivity.setCanLoadMore(activity, true);
            }
        } else {
            JokeListInfo joke = (JokeListInfo) msg.obj;
            if (msg.what == COLLECTED) {
                // currentIsFav is a string flag, "1" or "0", kept in step with the joke's
                // favourite state.
                activity.currentIsFav = joke.isFav() ? "1" : "0";
                ImageDetailActivity.getHelper(activity).showCollectIcon(ImageDetailActivity.getCollectImage(activity), ImageDetailActivity.getPrefs(activity), joke.isFav());
                activity.broadcastCollect(joke);
            }
            // A failure only toasts detail_failed, leaving the icon and flag as they were.
            Toast.makeText(activity, msg.what == COLLECTED ? (joke.isFav() ? R.string.detail_collected : R.string.detail_uncollected)
                    : R.string.detail_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

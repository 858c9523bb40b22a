/*
 * Collects or uncollects the current joke on the server when clicked. The toggle call is handed to
 * ThreadUtil.run. The icon and toast are then posted back through runOnUiThread, because they
 * touch views.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageOneDetailActivity;

/** Collects or uncollects the joke on the server; the icon follows. */
public class OneDetailCollectClickListener implements View.OnClickListener {
    private final ImageOneDetailActivity activity;

    public OneDetailCollectClickListener(ImageOneDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        final JokeListInfo joke = ImageOneDetailActivity.getJokeDetail(activity);
        // No joke detail yet means there is nothing to collect, so the click does nothing.
        if (joke == null) {
            return;
        }
        ThreadUtil.run(new Runnable() {
            public void run() {
                final boolean ok = ImageOneDetailActivity.getHelper(activity).toggleCollect(ImageOneDetailActivity.getDataManager(activity), joke);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The icon is redrawn from joke.isFav() even when the toggle failed, so it
                        // shows whatever state the joke object holds after the call.
                        ImageOneDetailActivity.getHelper(activity).showCollectIcon(ImageOneDetailActivity.getCollectImage(activity), ImageOneDetailActivity.getPrefs(activity), joke.isFav());
                        // Success picks the message from the new state: isFav true gives
                        // "collected", false gives "uncollected". A failed toggle shows the
                        // failure text instead.
                        Toast.makeText(activity, ok ? (joke.isFav() ? R.string.detail_collected : R.string.detail_uncollected) : R.string.detail_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}

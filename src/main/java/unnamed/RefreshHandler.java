/*
 * Redraws the rank list and moves it to the position given in arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenravio.joke.rank.HomePageActivity;

/** Redraws the rank list and scrolls it to the joke arg1. */
public class RefreshHandler extends Handler {
    private final HomePageActivity activity;

    public RefreshHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The adapter may not exist yet, but the selection is still moved.
        if (HomePageActivity.getAdapter(activity) != null) {
            HomePageActivity.getAdapter(activity).notifyDataSetChanged();
        }
        HomePageActivity.getListView(activity).setSelection(msg.arg1);
    }
}

/*
 * Handles a rank-list page reply on the handler's thread. It appends the new jokes to the list and
 * turns load-more on or off from the server's total count.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.rank.HomePageActivity;

import java.util.ArrayList;

/** Appends the next page of the rank list; load-more stops once the list holds them all. */
public class PageLoadHandler extends Handler {
    private final HomePageActivity activity;

    public PageLoadHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        @SuppressWarnings("unchecked")
        OnlineResponse<JokeListInfo> reply = (OnlineResponse<JokeListInfo>) msg.obj;
        // The footer is hidden before the reply is checked, so a missing reply still clears the
        // loading footer.
        HomePageActivity.getFooterView(activity).setVisibility(View.GONE);
        if (reply == null || reply.items == null) {
            return;
        }
        // The new page is kept on its own in newJokes and also appended to the full list that the
        // adapter shows.
        HomePageActivity.setNewJokes(activity, new ArrayList<JokeListInfo>(reply.items));
        HomePageActivity.getJokes(activity).addAll(HomePageActivity.getNewJokes(activity));
        HomePageActivity.getAdapter(activity).notifyDataSetChanged();
        // Load-more stays on while fewer jokes are held than the server reports. For example, 20
        // of 45 keeps it on, and 45 of 45 turns it off.
        HomePageActivity.setLoadMoreEnabled(activity, HomePageActivity.getJokes(activity).size() < reply.count);
    }
}

/*
 * Handles the message carrying the first page of the rank list. It hides the progress view, then
 * either shows the no-network layout, or stores a copy of the jokes, installs a new
 * HomeJokeAdapter and decides whether more pages may load.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.rank.HomePageActivity;

import java.util.ArrayList;

/** Shows the first page of the rank list, or the no-network tip when the call failed. */
public class HomeDataHandler extends Handler {
    private final HomePageActivity activity;

    public HomeDataHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        @SuppressWarnings("unchecked")
        OnlineResponse<JokeListInfo> reply = (OnlineResponse<JokeListInfo>) msg.obj;
        HomePageActivity.getLoadProgress(activity).setVisibility(View.GONE);
        // A null reply and a reply without items both count as no network; the existing list is
        // left untouched.
        if (reply == null || reply.items == null) {
            HomePageActivity.getNoNetLayout(activity).setVisibility(View.VISIBLE);
            return;
        }
        HomePageActivity.getNoNetLayout(activity).setVisibility(View.GONE);
        ArrayList<JokeListInfo> jokes = HomePageActivity.setJokes(activity, new ArrayList<JokeListInfo>(reply.items));
        HomePageActivity.getListView(activity).setAdapter(HomePageActivity.setAdapter(activity, new HomeJokeAdapter(activity, jokes)));
        // Loading more stays enabled while fewer jokes are held than the server's total, e.g. 20
        // of 57 enables it and 57 of 57 does not.
        HomePageActivity.setLoadMoreEnabled(activity, jokes.size() < reply.count);
    }
}

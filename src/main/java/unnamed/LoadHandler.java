/*
 * Applies a search reply posted by LoadJokesThread to the search screen on the handler's own
 * thread. It hides the progress bar and footer, clears the loading flag, then replaces or extends
 * the results and works out whether more pages remain. An empty list ends with a message to the
 * screen's ui handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.search.Search_List_Activity;

import java.util.ArrayList;

/** Shows a page of search results: 0 the first page, 1 the next one appended; null means the call failed. */
public class LoadHandler extends Handler {
    private final Search_List_Activity activity;

    public LoadHandler(Search_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        @SuppressWarnings("unchecked")
        OnlineResponse<JokeListInfo> reply = (OnlineResponse<JokeListInfo>) msg.obj;
        Search_List_Activity.getProgressBar(activity).setVisibility(View.GONE);
        Search_List_Activity.getFooterLayout(activity).setVisibility(View.GONE);
        // Cleared first, so JokeScrollListener can ask for another page even when this reply
        // failed.
        Search_List_Activity.setLoading(activity, false);
        // A null reply or null items give an empty page, so both branches below work on a non-null
        // list.
        ArrayList<JokeListInfo> items = new ArrayList<JokeListInfo>();
        if (reply != null && reply.items != null) {
            items.addAll(reply.items);
        }
        if (msg.what == 0) {
            Search_List_Activity.setJokes(activity, items);
            Search_List_Activity.setAdapter(activity, new JokeAdapter(activity, items));
            Search_List_Activity.getListView(activity).setAdapter(Search_List_Activity.getAdapter(activity));
        } else {
            // Load-more keeps the new page apart, appends it to the shown list, then refreshes the
            // adapter.
            Search_List_Activity.setMoreJokes(activity, items);
            Search_List_Activity.getJokes(activity).addAll(items);
            Search_List_Activity.getAdapter(activity).notifyDataSetChanged();
        }
        if (reply != null) {
            // Example: 40 jokes held against a count of 57 leaves more; 60 against 57 does not. A
            // failed call leaves the flag as it was.
            Search_List_Activity.setHasMore(activity, Search_List_Activity.getJokes(activity).size() < reply.count);
        }
        if (Search_List_Activity.getJokes(activity).isEmpty()) {
            // Sends code 0 for a failed call and 1 for a search that found nothing.
            Search_List_Activity.getUiHandler(activity).sendEmptyMessage(reply == null ? 0 : 1);
        }
    }
}

/*
 * Watches the search result list's scrolling and starts loading the next page once the last row
 * comes into view; the activity's loading flag stops a second request while one is running.
 */
package unnamed;

import android.widget.AbsListView;

import com.zenravio.joke.search.Search_List_Activity;

/** Loads the next page of search results when the list reaches its end. */
public class JokeScrollListener implements AbsListView.OnScrollListener {
    private final Search_List_Activity activity;

    public JokeScrollListener(Search_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10 plus 8 visible reaches a total of 18, so the end is showing;
        // an empty list, no more pages or a load already running stops it.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && !Search_List_Activity.getJokes(activity).isEmpty()
                && Search_List_Activity.hasMore(activity) && !Search_List_Activity.isLoading(activity)) {
            // The flag is set before loading so later scroll callbacks skip; LoadHandler clears it
            // when the page arrives.
            Search_List_Activity.setLoading(activity, true);
            activity.loadData(true);
        }
    }
}

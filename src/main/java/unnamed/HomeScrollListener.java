package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.zenravio.joke.rank.HomePageActivity;

/** Loads the next page of the rank list when the list reaches its end and no load is showing. */
public class HomeScrollListener implements AbsListView.OnScrollListener {
    private final HomePageActivity activity;

    public HomeScrollListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // End reached, a first page held, more allowed, and the footer hidden. A visible footer
        // stands for a load already running, so repeats are skipped.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && HomePageActivity.getJokes(activity) != null
                && HomePageActivity.isLoadMoreEnabled(activity)
                && HomePageActivity.getFooterView(activity).getVisibility() != View.VISIBLE) {
            activity.refresh();
        }
    }
}

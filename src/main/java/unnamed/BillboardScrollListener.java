/*
 * Starts a notice reload when the list stops scrolling with its last row visible.
 */
package unnamed;

import android.widget.AbsListView;

import com.zenravio.joke.setting.Billboard;

/** Reloads the notices when the list comes to rest at its end. */
public class BillboardScrollListener implements AbsListView.OnScrollListener {
    private final Billboard ac;

    public BillboardScrollListener(Billboard ac) {
        this.ac = ac;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Needs idle scrolling, a finished first load (adapter set), no load running, and the last
        // row showing; e.g. 20 rows with last visible position 19 reloads.
        if (scrollState == SCROLL_STATE_IDLE && Billboard.getAdapter(ac) != null && !Billboard.isLoading(ac)
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            Billboard.reloadAnnouncements(ac);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

package unnamed;

import android.widget.AbsListView;

import com.zenravio.joke.contribute.Addface;

/** No thumbnails are made while the grid is flung; they are when it stops. */
public class AddfaceScrollListener implements AbsListView.OnScrollListener {
    private final Addface addface;

    public AddfaceScrollListener(Addface addface) {
        this.addface = addface;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AddfaceGridAdapter adapter = Addface.getAdapter(addface);
        if (adapter != null) {
            adapter.busy = scrollState == SCROLL_STATE_FLING;
            if (!adapter.busy) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

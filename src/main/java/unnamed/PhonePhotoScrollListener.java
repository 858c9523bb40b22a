package unnamed;

import android.widget.AbsListView;

import com.zenravio.joke.contribute.Phone_photo;

/** No thumbnails are made while the grid is flung; they are when it stops. */
public class PhonePhotoScrollListener implements AbsListView.OnScrollListener {
    private final Phone_photo photo;

    public PhonePhotoScrollListener(Phone_photo photo) {
        this.photo = photo;
    }

    /** The grid's adapter; null until it is made. */
    protected PhonePhotoAdapter getAdapter() {
        return Phone_photo.getAdapter(photo);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        PhonePhotoAdapter adapter = getAdapter();
        // The adapter is null until the scan finishes; scrolls before that are ignored.
        if (adapter != null) {
            adapter.busy = scrollState == SCROLL_STATE_FLING;
            // The redraw fills in thumbnails skipped during the fling.
            if (!adapter.busy) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

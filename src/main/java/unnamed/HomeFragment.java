/*
 * A fragment that shows items page by page from fetch; subclasses override fetch along with
 * getTitle, getTabs, bind, open and onFirstPage. load runs fetch on a worker through ThreadUtil
 * and hands the reply back through App.runOnMain to loaded. loaded merges the page into items, the
 * single list read by both the adapter and the detail receiver. The loading flag keeps to one
 * request at a time. page and count record progress and the server total, and they decide the
 * footer text, paging at the end of the list and what a footer tap does.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.base.App;
import com.zenravio.joke.R;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.newjoke.ImageDetailActivity;

import java.util.ArrayList;

/**
 * The home page: the newest jokes, a page at a time (the footer loads the next one at the end of
 * the list); a tap opens the joke in ImageDetailActivity. The desktop's other lists extend it.
 */
public class HomeFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Used as the context for inflating, registering receivers and starting screens, since this
     * fragment keeps it from construction.
     */
    protected final DesktopActivity activity;
    /**
     * Every page loaded so far, in order. It is cleared on a tab switch and replaced when page 1
     * arrives. Items are typed Object so subclasses can hold their own types and cast them in
     * bind.
     */
    protected final ArrayList<Object> items = new ArrayList<Object>();
    /** The tab shown, on the pages that have two. */
    protected int tab;
    /**
     * The footer row's text, showing loading, no network or no more.
     */
    private TextView footer;
    private TextView[] tabViews;
    private BaseAdapter adapter;
    private ListView list;
    /** Follows the detail opened from the feed: selects the row it showed last, and takes its collects. */
    private final BroadcastReceiver detailReceiver = new BroadcastReceiver() {
        // positionAction selects the row given in "p", or 0 when missing. The only other action
        // the filter admits is newJokeAction, which copies collect states into items before the
        // rows are redrawn.
        public void onReceive(Context context, Intent intent) {
            if (ImageDetailActivity.positionAction.equals(intent.getAction())) {
                list.setSelection(intent.getIntExtra("p", 0));
            } else {
                ImageDetailActivity.setCollected(items, intent);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * The last page loaded successfully; 0 means none yet, which hasMore counts as more to come
     * and onScroll treats as no paging.
     */
    private int page;
    /**
     * The server's total from the last successful reply.
     */
    private int count;
    /**
     * True from the start of load until loaded runs; both run on the main thread.
     */
    private boolean loading;
    /**
     * True when the last finished load returned no items; it stops paging by scroll and makes the
     * footer offer a retry.
     */
    private boolean failed;

    public HomeFragment(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.desktop_list, container, false);
        ((TextView) view.findViewById(R.id.desktop_title)).setText(getTitle());
        View footerRow = inflater.inflate(R.layout.desktop_item, null);
        footer = (TextView) footerRow.findViewById(R.id.desktop_item_text);
        list = (ListView) view.findViewById(R.id.desktop_list);
        // The footer is added before setAdapter, because older ListView versions accept footers
        // only before the adapter is set.
        list.addFooterView(footerRow);
        adapter = new ItemAdapter();
        list.setAdapter(adapter);
        list.setOnScrollListener(this);
        list.setOnItemClickListener(this);
        // Before any load this shows the loading text, since page is 0 and hasMore is therefore
        // true.
        showFooter();
        IntentFilter filter = new IntentFilter(ImageDetailActivity.positionAction);
        filter.addAction(ImageDetailActivity.newJokeAction);
        // Paired with the unregister in onDestroyView, so each created view registers the receiver
        // once.
        activity.registerReceiver(detailReceiver, filter);
        int[] labels = getTabs();
        if (labels != null) {
            view.findViewById(R.id.desktop_tabs).setVisibility(View.VISIBLE);
            tabViews = new TextView[] {(TextView) view.findViewById(R.id.tab_first), (TextView) view.findViewById(R.id.tab_second)};
            // Exactly two tab views are wired, so getTabs must return at least two labels.
            for (int i = 0; i < 2; i++) {
                final int t = i;
                tabViews[i].setText(labels[i]);
                tabViews[i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showTab(t);
                    }
                });
            }
            // The pages with tabs load afresh each time they are shown; home loads on the desktop's refresh.
            showTab(tab);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Context.unregisterReceiver throws for a receiver that is not registered, so this relies
        // on the registration in onCreateView.
        activity.unregisterReceiver(detailReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badges of this page follow the remind counts.
        DesktopActivity.onRemindChanged(activity);
    }

    /**
     * A string resource used for the title row and passed to the detail screen as its title.
     */
    protected int getTitle() {
        return R.string.desktop_home;
    }

    /** The labels of the two tabs, or null for none. */
    protected int[] getTabs() {
        return null;
    }

    /** Loads the first page again. */
    public void refresh() {
        // Loads page 1, which replaces the list; the call is ignored while another load is
        // running.
        load(1);
    }

    protected OnlineResponse<?> fetch(int page) {
        // Runs on the worker thread, so overrides must not touch views; home asks for the "new"
        // list at the given page.
        return AppDataManager.getInstance().loadJokeList("new", page);
    }

    /** Called when the first page is shown. */
    protected void onFirstPage() {
    }

    /**
     * A switch is dropped while a load is running, but the highlight is still redrawn for the
     * unchanged tab, so a tap in mid-load only repaints.
     */
    private void showTab(int t) {
        if (!loading) {
            tab = t;
            items.clear();
            // Resetting page to 0 makes hasMore true and stops onScroll from paging until the
            // first page of the new tab arrives.
            page = 0;
            adapter.notifyDataSetChanged();
            refresh();
        }
        for (int i = 0; i < 2; i++) {
            // The selected tab gets a translucent grey background and the other gets none.
            tabViews[i].setBackgroundColor(i == tab ? 0x40808080 : 0);
        }
    }

    private void load(final int p) {
        // A request made during a load is dropped, not queued; this is what keeps rapid scroll
        // events from stacking fetches.
        if (loading) {
            return;
        }
        loading = true;
        showFooter();
        ThreadUtil.run(new Runnable() {
            public void run() {
                // The reply is passed back to the main thread, so items and the adapter change
                // only there.
                final OnlineResponse<?> reply = fetch(p);
                App.runOnMain(new Runnable() {
                    public void run() {
                        loaded(p, reply);
                    }
                });
            }
        });
    }

    private void loaded(int p, OnlineResponse<?> reply) {
        loading = false;
        // On failure, items, page and count keep their old values, so a footer-tap retry asks for
        // the same page again.
        failed = reply == null || reply.items == null;
        if (!failed) {
            // Page 1 replaces the list, which is how refresh drops old rows; later pages append.
            if (p == 1) {
                items.clear();
            }
            items.addAll(reply.items);
            page = p;
            count = reply.count;
            adapter.notifyDataSetChanged();
        }
        showFooter();
        // onFirstPage runs after the footer update and only when page 1 loaded successfully.
        if (!failed && p == 1) {
            onFirstPage();
        }
    }

    /** Loading, no more, or the no-network text (a tap retries) when the last load failed. */
    private void showFooter() {
        // Reads as loading || (!failed && hasMore()). A running load shows loading; a failure
        // shows no network; otherwise loading while more pages remain (scrolling will fetch them),
        // else no more.
        footer.setText(loading || !failed && hasMore() ? R.string.desktop_loading
                : failed ? R.string.no_net : R.string.desktop_no_more);
    }

    private boolean hasMore() {
        // With 40 items of a count of 57 this is true; at 57 of 57 it is false.
        return page == 0 || items.size() < count;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so this fires once the last row is in view. Paging
        // needs a first page, no failure and fewer items than count: on page 2 with 40 of 57, page
        // 3 loads.
        if (page > 0 && !failed && firstVisibleItem + visibleItemCount >= totalItemCount && items.size() < count) {
            load(page + 1);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the items belong to the footer. A tap there retries after a failure or
        // loads the next page; at page 0 it loads page 1.
        if (position < items.size()) {
            open(position);
        } else if (failed || hasMore()) {
            load(page + 1);
        }
    }

    /** Opens the joke at position in ImageDetailActivity, with the list to swipe through. */
    protected void open(int position) {
        Bundle list = new Bundle();
        // The items are copied into the Bundle as a Serializable list, so every item must be
        // Serializable for the intent to be sent.
        list.putSerializable("list", new ArrayList<Object>(items));
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("position", position);
        intent.putExtra("type", "0");
        intent.putExtra("title", activity.getString(getTitle()));
        activity.startActivity(intent);
    }

    /** Shows an item in its row: the joke's text and its small image. */
    protected void bind(Object item, TextView text, ImageView image) {
        JokeListInfo joke = (JokeListInfo) item;
        text.setText(joke.getContent());
        // The image is shown only for a valid url; otherwise it keeps the layout's own visibility,
        // which holds because each row is freshly inflated.
        if (joke.isImageUrlValid()) {
            image.setVisibility(View.VISIBLE);
            UiUtil.loadImage(joke.getSmallImageUrl(), image);
        }
    }

    /**
     * Adapter over items that leaves each row's content to bind, so subclasses change rows only by
     * overriding bind.
     */
    private class ItemAdapter extends BaseAdapter {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated for every position, so nothing from
            // another item carries over.
            View row = LayoutInflater.from(activity).inflate(R.layout.desktop_item, parent, false);
            bind(items.get(position), (TextView) row.findViewById(R.id.desktop_item_text),
                    (ImageView) row.findViewById(R.id.desktop_item_image));
            return row;
        }
    }
}

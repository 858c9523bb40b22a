package unnamed;

import com.zenravio.joke.search.Search_List_Activity;

/** Fetches the first or the next page of the search results and posts the reply to the screen's loadHandler. */
public class LoadJokesThread extends Thread {
    private final Search_List_Activity activity;
    private final boolean isLoadMore;
    private final int page;

    public LoadJokesThread(Search_List_Activity activity, boolean isLoadMore) {
        this.activity = activity;
        this.isLoadMore = isLoadMore;
        // The page size is kept as a string. A non-number throws here, and 0 would divide by zero
        // below.
        int size = Integer.parseInt(Search_List_Activity.getPageSize(activity));
        // Pages start at 1, counted when the thread is made; e.g. 40 jokes at 20 per page asks for
        // page 3.
        this.page = isLoadMore ? Search_List_Activity.getJokes(activity).size() / size + 1 : 1;
    }

    @Override
    public void run() {
        Object reply = Search_List_Activity.getJokeManager(activity).searchJokes(
                Search_List_Activity.getKeyword(activity), page, Search_List_Activity.getPageSize(activity));
        // what 1 appends and 0 replaces, as LoadHandler reads it.
        activity.loadHandler.obtainMessage(isLoadMore ? 1 : 0, reply).sendToTarget();
    }
}

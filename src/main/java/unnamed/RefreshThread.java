package unnamed;

import com.zenravio.joke.rank.HomePageActivity;

/** Fetches the next page of the rank list and posts the reply to the screen's pageLoadHandler. */
public class RefreshThread extends Thread {
    private final HomePageActivity activity;
    private final String page;

    public RefreshThread(HomePageActivity activity) {
        this.activity = activity;
        // Worked out in the constructor, on the caller's thread. With 40 jokes and a size of 20
        // the next page is 3. A size of 0 throws.
        int size = Integer.parseInt(HomePageActivity.getPageSize(activity));
        this.page = String.valueOf(HomePageActivity.getJokes(activity).size() / size + 1);
    }

    @Override
    public void run() {
        Object reply = HomePageActivity.getManager(activity).loadRankList(HomePageActivity.clientId, page,
                HomePageActivity.getPageSize(activity));
        activity.pageLoadHandler.obtainMessage(0, reply).sendToTarget();
    }
}

package unnamed;

import com.zenravio.joke.rank.HomePageActivity;

/** Fetches the first page of the rank list and posts the reply to the screen's dataHandler. */
public class FirstPageLoadThread extends Thread {
    private final HomePageActivity activity;

    public FirstPageLoadThread(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Object reply = HomePageActivity.getManager(activity).loadRankList(HomePageActivity.clientId,
                HomePageActivity.getCurrentPage(activity), HomePageActivity.getPageSize(activity));
        // The reply goes on as it came, possibly null; what is always 0.
        activity.dataHandler.obtainMessage(0, reply).sendToTarget();
    }
}

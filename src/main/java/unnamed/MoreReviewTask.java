/*
 * A DataTask for the review screen that fetches the next batch of jokes waiting for review.
 * onStart does nothing while another load runs; otherwise it records the last held joke's id as
 * the cursor and sets the loading flag. load fetches the batch after that cursor, and onLoaded
 * appends it and refills the pages if the screen had run out. onFinished clears the flag.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.review.Review_Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the jokes waiting for review after the last one the screen has and adds them; when the
 * pages had run out, the ones after the current page get them. Nothing new while the current
 * page is blank means none are left.
 */
public class MoreReviewTask extends DataTask<ArrayList<JokeListInfo>> {
    private final Review_Activity host;
    private final String uid;
    /**
     * Id of the last joke held when the task started, or null to fetch from the start; set in
     * onStart before load reads it.
     */
    private String after;
    /**
     * Worked out in load and passed to the screen in onLoaded.
     */
    private boolean hasMore;

    public MoreReviewTask(Review_Activity host) {
        this.host = host;
        this.uid = IntentUtil.getClientId(host);
    }

    @Override
    protected boolean onStart() {
        // The loading flag is checked and set here and cleared in onFinished, so it brackets each
        // load.
        if (Review_Activity.isLoading(host)) {
            return false;
        }
        ArrayList jokes = Review_Activity.getJokes(host);
        after = jokes.isEmpty() ? null : ((JokeListInfo) jokes.get(jokes.size() - 1)).getJid();
        Review_Activity.setLoading(host, true);
        return true;
    }

    @Override
    protected void onFinished() {
        Review_Activity.setLoading(host, false);
    }

    @Override
    protected ArrayList<JokeListInfo> load() throws IOException {
        OnlineResponse<JokeListInfo> reply = Review_Activity.getDataManager(host).loadReviews(uid, after);
        if (reply == null) {
            // A missing reply becomes an IOException, and DataTask's handling of errors takes
            // over.
            throw new IOException("no reply");
        }
        ArrayList<JokeListInfo> more = new ArrayList<JokeListInfo>();
        if (reply.items != null) {
            more.addAll(reply.items);
        }
        // Example: a count of 25 with 10 items in this batch means more remain; a count of 10 with
        // 10 items means none do.
        hasMore = reply.count > more.size();
        return more;
    }

    @Override
    protected boolean onLoaded(ArrayList<JokeListInfo> more) {
        List pages = Review_Activity.getPageViews(host);
        int current = host.currentPage;
        View page = (View) pages.get(current);
        Review_Activity.setHasMore(host, hasMore);
        if (more.isEmpty()) {
            // With nothing new, the result depends on whether the current page still shows a joke
            // (its tag is set); a blank page returns false.
            return page.getTag() != null;
        }
        Review_Activity.getJokes(host).addAll(more);
        // Pages are bound again only when the screen had run out; otherwise the new jokes wait in
        // the list.
        if (Review_Activity.isEmpty(host)) {
            Review_Activity.setEmpty(host, false);
            if (page.getTag() == null) {
                Review_Activity.bindPage(host, page, Review_Activity.takeNextJoke(host));
            }
            // The two pages after the current one in the three-page ring get the next joke after a
            // delay; for example, current page 2 gives pages 0 and 1.
            Review_Activity.bindPageWithDelay(host, (View) pages.get((current + 1) % 3),
                    (View) pages.get((current + 2) % 3), Review_Activity.takeNextJoke(host));
        }
        return true;
    }
}

/*
 * A DataTask that marks the review screen as loading while it fetches the first batch of jokes to
 * review (loadReviews with a null second argument). The reply is held in a field between load()
 * and onLoaded(). onLoaded() then copies its items into Review_Activity, resets the index and
 * works out whether more jokes remain.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.review.Review_Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Loads the jokes waiting for review from the start, then sets up (or refills) the pages. */
public class ReviewListTask extends DataTask<Void> {
    private final Review_Activity host;
    private final String uid;
    private OnlineResponse<JokeListInfo> reply;

    public ReviewListTask(Review_Activity host) {
        this.host = host;
        this.uid = IntentUtil.getClientId(host);
    }

    @Override
    protected boolean onStart() {
        Review_Activity.setLoading(host, true);
        return true;
    }

    @Override
    protected void onFinished() {
        Review_Activity.setLoading(host, false);
    }

    @Override
    protected Void load() throws IOException {
        reply = Review_Activity.getDataManager(host).loadReviews(uid, null);
        // A null reply becomes an IOException, so load() fails instead of leaving reply null for
        // onLoaded().
        if (reply == null) {
            throw new IOException("no reply");
        }
        return null;
    }

    @Override
    protected boolean onLoaded(Void data) {
        ArrayList<JokeListInfo> jokes = new ArrayList<JokeListInfo>();
        if (reply.items != null) {
            jokes.addAll(reply.items);
        }
        Review_Activity.setJokes(host, jokes);
        Review_Activity.setIndex(host, 0);
        // hasMore compares the server's total with the items received: a count of 30 with 10 items
        // means more can be fetched.
        Review_Activity.setHasMore(host, reply.count > jokes.size());
        // An empty batch returns false, with the joke list and index already reset and the pages
        // left untouched.
        if (jokes.isEmpty()) {
            return false;
        }
        if (Review_Activity.isFirstRun(host)) {
            Review_Activity.setFirstRun(host, false);
            Review_Activity.setupPages(host);
        } else {
            // The pages are there already: the current one and the two beside it get the new jokes.
            List pages = Review_Activity.getPageViews(host);
            int current = host.currentPage;
            Review_Activity.setEmpty(host, false);
            Review_Activity.bindPage(host, (View) pages.get(current), Review_Activity.takeNextJoke(host));
            // The next two pages wrap modulo 3: when current is 2, they are pages 0 and 1.
            Review_Activity.bindPageWithDelay(host, (View) pages.get((current + 1) % 3),
                    (View) pages.get((current + 2) % 3), Review_Activity.takeNextJoke(host));
        }
        return true;
    }
}

package unnamed;

import android.view.View;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.review.Review_Activity;

/**
 * The votes of the review screen: the joke on the current page is marked reviewed, stamped, and
 * its vote goes to the server.
 */
public class ReviewAdapter {
    /**
     * Vote types, passed to the server as given.
     */
    public static final int OK = 1;
    public static final int UNOK = 2;
    public static final int SKIP = 3;
    private final Review_Activity host;

    public ReviewAdapter(Review_Activity host) {
        this.host = host;
    }

    /** The joke on the current page; null on a blank one. */
    public JokeListInfo currentJoke() {
        if (!Review_Activity.isPagesReady(host)) {
            return null;
        }
        return (JokeListInfo) ((View) Review_Activity.getPageViews(host).get(host.currentPage)).getTag();
    }

    /** Votes type (OK, UNOK, SKIP) on the current joke, once, and not while a stamp is running. */
    public void vote(final int type) {
        final JokeListInfo joke = currentJoke();
        // A tap is dropped when there is no page, when a stamp is running, or when the joke was
        // already voted on.
        if (joke == null || Review_Activity.isBusy(host) || Review_Activity.getReviewedIds(host).contains(joke.getJid())) {
            return;
        }
        // The id is marked and busy is set before the request, so repeated taps can't vote twice.
        // Nothing here undoes them if the request fails.
        Review_Activity.getReviewedIds(host).add(joke.getJid());
        Review_Activity.setBusy(host, true);
        Review_Activity.triggerVote(host, type);
        // The client id is read on the calling thread, before the background run.
        final String uid = IntentUtil.getClientId(host);
        ThreadUtil.run(new Runnable() {
            public void run() {
                Review_Activity.getDataManager(host).voteReview(uid, joke.getJid(), type);
            }
        });
    }
}

/*
 * Holds a view and joke until run, then binds the joke's page into the view through
 * Review_Activity.bindPage, so the bind can be posted for later.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.review.Review_Activity;

/** The second, later half of Review_Activity's bindWithDelay. */
public class DelayedBindRunnable implements Runnable {
    private final Review_Activity host;
    private final View view;
    private final JokeListInfo joke;

    public DelayedBindRunnable(Review_Activity host, View view, JokeListInfo joke) {
        this.host = host;
        this.view = view;
        this.joke = joke;
    }

    public void run() {
        Review_Activity.bindPage(host, view, joke);
    }
}

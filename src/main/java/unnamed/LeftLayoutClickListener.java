/*
 * Finishes the HomePageActivity it was built with when tapped, returning to the screen beneath it.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.rank.HomePageActivity;

/** The rank list's back button. */
public class LeftLayoutClickListener implements View.OnClickListener {
    private final HomePageActivity activity;

    public LeftLayoutClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

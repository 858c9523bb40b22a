package unnamed;

import android.view.View;

import com.zenravio.joke.search.Search_Activity;

/** A tap on the screen's background submits what is in the box; with nothing there it closes the screen. */
public class SearchBackgroundClickListener implements View.OnClickListener {
    private final Search_Activity activity;

    public SearchBackgroundClickListener(Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only forwards the tap. The activity decides between submitting and closing.
        Search_Activity.triggerSubmit(activity);
    }
}

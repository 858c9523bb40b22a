/*
 * Opens the share flow for the joke on the detail page, passing the app's name as the label.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageOneDetailActivity;

public class OneDetailShareClickListener implements View.OnClickListener {
    private final ImageOneDetailActivity activity;

    public OneDetailShareClickListener(ImageOneDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        JokeListInfo joke = ImageOneDetailActivity.getJokeDetail(activity);
        // The click is ignored while no joke detail is loaded.
        if (joke != null) {
            ImageOneDetailActivity.getHelper(activity).share(activity, joke, activity.getString(R.string.app_name));
        }
    }
}

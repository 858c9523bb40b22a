/*
 * Opens the comment flow for the joke shown on the detail page, passing the helper the page's
 * content view along with the joke.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageOneDetailActivity;

public class OneDetailCommentClickListener implements View.OnClickListener {
    private final ImageOneDetailActivity activity;

    public OneDetailCommentClickListener(ImageOneDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        JokeListInfo joke = ImageOneDetailActivity.getJokeDetail(activity);
        // The click is ignored until the joke detail has been loaded.
        if (joke != null) {
            ImageOneDetailActivity.getHelper(activity).comment(activity, joke, activity.findViewById(R.id.detail_one_content));
        }
    }
}

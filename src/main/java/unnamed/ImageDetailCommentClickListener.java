/*
 * On click, it looks up the joke at the detail screen's current position and opens the helper's
 * comment dialog for it, passing the pager's visible page so posted comments reload there.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;

/** Comments on the joke shown. */
public class ImageDetailCommentClickListener implements View.OnClickListener {
    private final ImageDetailActivity activity;

    public ImageDetailCommentClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        JokeListInfo joke = (JokeListInfo) ImageDetailActivity.getJokes(activity).get(ImageDetailActivity.getPosition(activity));
        // getCurrentPage is null before the pager sets a primary item, and postComment then skips
        // the reload.
        ImageDetailActivity.getHelper(activity).comment(activity, joke, ImageDetailActivity.getPagerAdapter(activity).getCurrentPage());
    }
}

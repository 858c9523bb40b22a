/*
 * On click, shares the joke at the detail screen's current position through the helper, using the
 * activity's title as the share title.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;

public class ImageDetailShareClickListener implements View.OnClickListener {
    private final ImageDetailActivity activity;

    public ImageDetailShareClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        JokeListInfo joke = (JokeListInfo) ImageDetailActivity.getJokes(activity).get(ImageDetailActivity.getPosition(activity));
        ImageDetailActivity.getHelper(activity).share(activity, joke, ImageDetailActivity.getTitle(activity));
    }
}

package unnamed;

import android.support.v4.view.ViewPager;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;

/**
 * Follows the page shown: its collect state, and near the end of a list of whole pages, loads the
 * next page (one load at a time).
 */
public class ImageDetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ImageDetailActivity activity;

    public ImageDetailPageChangeListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        ImageDetailActivity.setPosition(activity, position);
        JokeListInfo joke = (JokeListInfo) ImageDetailActivity.getJokes(activity).get(position);
        activity.currentIsFav = joke.isFav() ? "1" : "0";
        ImageDetailActivity.getHelper(activity).showCollectIcon(ImageDetailActivity.getCollectImage(activity), ImageDetailActivity.getPrefs(activity), joke.isFav());
        int count = ImageDetailActivity.getJokeCount(activity);
        // The page size is held as a string and must parse to a positive number, or this line or
        // the % below throws.
        int size = Integer.parseInt(ImageDetailActivity.getPageSize(activity));
        // Within two of the end, and only when count is a whole number of pages: 40 jokes at size
        // 20 loads page 3, while 45 means the last page was short, so nothing loads.
        if (position >= count - 2 && count % size == 0 && ImageDetailActivity.canLoadMore(activity)) {
            // Cleared before starting, so another swipe cannot start a second load; the handler
            // sets it back.
            ImageDetailActivity.setCanLoadMore(activity, false);
            ImageDetailActivity.startLoad(activity, String.valueOf(count / size + 1));
        }
    }
}

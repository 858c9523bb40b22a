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
        ImageDetailActivity a = activity;
        ImageDetailActivity.setPosition(a, position);
        JokeListInfo joke = (JokeListInfo) ImageDetailActivity.getJokes(a).get(position);
        a.currentIsFav = joke.isFav() ? "1" : "0";
        ImageDetailActivity.getHelper(a).showCollectIcon(ImageDetailActivity.getCollectImage(a), ImageDetailActivity.getPrefs(a), joke.isFav());
        int count = ImageDetailActivity.getJokeCount(a);
        int size = Integer.parseInt(ImageDetailActivity.getPageSize(a));
        if (position >= count - 2 && count % size == 0 && ImageDetailActivity.canLoadMore(a)) {
            ImageDetailActivity.setCanLoadMore(a, false);
            ImageDetailActivity.startLoad(a, String.valueOf(count / size + 1));
        }
    }
}

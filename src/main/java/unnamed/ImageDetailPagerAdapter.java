/*
 * Feeds the detail ViewPager one fragment per joke, from a list shared by reference with the
 * activity, so items appended there show after notifyDataSetChanged. Each Page gets its joke
 * through arguments, builds its view with the activity's JokeDetailHelper and asks ImageFetcher
 * for the full image, which the helper draws when the file arrives. setPrimaryItem tracks the
 * fragment on screen, so getCurrentPage can hand its view to the comment action.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenravio.joke.entity.JokeListInfo;
import com.zenravio.joke.newjoke.ImageDetailActivity;

import java.util.List;

/** One page per joke of the detail screen's list. */
public class ImageDetailPagerAdapter extends FragmentStatePagerAdapter {
    private final List<JokeListInfo> jokes;
    private Fragment current;

    public ImageDetailPagerAdapter(ImageDetailActivity activity, FragmentManager fm, List<JokeListInfo> jokes) {
        super(fm);
        this.jokes = jokes;
    }

    public int getCount() {
        return jokes.size();
    }

    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The joke travels serialized in the arguments, so a page that FragmentStatePagerAdapter
        // recreates from saved state still has it.
        args.putSerializable("joke", jokes.get(position));
        Fragment page = new Page();
        page.setArguments(args);
        return page;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Runs each time the pager settles a page; keeping the object lets getCurrentPage return
        // the visible page's view.
        current = (Fragment) object;
    }

    /** The view of the page shown. */
    public View getCurrentPage() {
        return current == null ? null : current.getView();
    }

    /** One joke's page; its image is fetched into the cache. */
    public static class Page extends Fragment {
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            ImageDetailActivity a = (ImageDetailActivity) getActivity();
            final JokeListInfo joke = (JokeListInfo) getArguments().getSerializable("joke");
            final JokeDetailHelper helper = ImageDetailActivity.getHelper(a);
            final View page = helper.createPage(a, container, joke);
            // Jokes without a valid image URL keep a text-only page.
            if (joke.isImageUrlValid()) {
                ImageFetcher.getInstance().load(joke.getOriginalImageUrl(), new ImageFetcher.Listener() {
                    public void onLoaded(String url, String path) {
                        // A null path means the fetch failed, and the image view stays as the
                        // layout left it.
                        if (path != null) {
                            helper.showImage(page, path, joke.isGif());
                        }
                    }
                });
            }
            return page;
        }
    }
}

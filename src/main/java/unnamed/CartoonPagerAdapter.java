/*
 * Feeds comic pages to a ViewPager and keeps the screen's position-to-PageView map in step with
 * the fragments the pager creates and destroys.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zenravio.joke.cartoon.Details_cartoon;
import com.zenravio.joke.entity.CartoonInfo;

import java.util.ArrayList;

/** One PageView per comic page; the pages alive are kept in the screen's page map. */
public class CartoonPagerAdapter extends FragmentStatePagerAdapter {
    private final Details_cartoon ac;
    private final ArrayList<CartoonInfo> cartoons;

    public CartoonPagerAdapter(Details_cartoon ac, FragmentManager fm, ArrayList<CartoonInfo> cartoons) {
        super(fm);
        this.ac = ac;
        this.cartoons = cartoons;
    }

    @Override
    public Fragment getItem(int position) {
        PageView page = PageView.newInstance(cartoons.get(position));
        // Recorded by position so the screen can reach a live page; the pager calls getItem only
        // when it needs a new fragment.
        Details_cartoon.getPageViews(ac).put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removed after the superclass has saved and dropped the fragment, so the map holds only
        // pages still alive.
        Details_cartoon.getPageViews(ac).remove(position);
    }

    @Override
    public int getCount() {
        return cartoons.size();
    }
}

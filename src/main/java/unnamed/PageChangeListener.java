/*
 * Asks the comic screen to load more pages when a page near the end is selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.zenravio.joke.cartoon.Details_cartoon;

/** Loads more comic pages when the reader nears the last one. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final Details_cartoon ac;

    public PageChangeListener(Details_cartoon ac) {
        this.ac = ac;
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageSelected(int position) {
        // The trigger fires only once data has loaded, on the last two pages. With 10 pages,
        // selecting index 8 or 9 asks for more.
        if (Details_cartoon.isDataLoaded(ac) && position >= Details_cartoon.getCartoons(ac).size() - 2) {
            Details_cartoon.triggerLoadMore(ac);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}

package unnamed;

import android.support.v4.view.ViewPager;

import com.zenravio.joke.UserGuide;

/** Moves the dot with the page; the page after the last image ends the guide. */
public class UserGuidePageListener extends ViewPager.SimpleOnPageChangeListener {
    private final UserGuide ac;

    public UserGuidePageListener(UserGuide ac) {
        this.ac = ac;
    }

    @Override
    public void onPageSelected(int position) {
        UserGuide.selectDot(ac, position);
        // The flag lets reaching the empty page finish the guide only once, even if that page is
        // selected again.
        if (position >= UserGuide.getImages(ac).size() && !UserGuide.isGuideFinished(ac)) {
            UserGuide.setGuideFinished(ac, true);
            ac.finish();
        }
    }
}

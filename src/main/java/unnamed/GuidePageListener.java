package unnamed;

import android.support.v4.view.ViewPager;

import com.zenravio.joke.Guide;

/** Moves the dot with the page; the page after the last image ends the guide (marked shown when Back was blocked). */
public class GuidePageListener extends ViewPager.SimpleOnPageChangeListener {
    private final Guide ac;

    public GuidePageListener(Guide ac) {
        this.ac = ac;
    }

    @Override
    public void onPageSelected(int position) {
        Guide.selectDot(ac, position);
        // Skipped once finishing, so the guide is ended and marked only once. It is marked shown
        // only when Back was blocked.
        if (position >= Guide.getImageIds(ac).length && !ac.isFinishing()) {
            if (Guide.isBlockBack(ac)) {
                ConfigHelper.setGuideShown(ac, true);
            }
            ac.finish();
        }
    }
}

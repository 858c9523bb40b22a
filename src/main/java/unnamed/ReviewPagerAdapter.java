package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenravio.joke.review.Review_Activity;

import java.util.List;

/**
 * Endless pages over the three pooled views: position p shows view p % 3. A view stays in the
 * pager when its position goes; it moves when it is needed at another.
 */
public class ReviewPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public ReviewPagerAdapter(Review_Activity host, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // Effectively endless. Positions map onto three views, so paging never reaches an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position % views.size());
        // A view can have only one parent, so it is detached from its old slot before being added.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    /**
     * Does nothing, because views are kept and moved in instantiateItem when needed again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Supplies Guide's pager pages. Positions below the image count get an ImageView whose clicks go
 * to Guide, and the one extra position gets a blank View. Each page is added to the container when
 * created and removed when destroyed.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenravio.joke.Guide;

/** The guide's pages: one per image id, a tap moves on, and an empty page after the last that ends the guide. */
public class GuideAdapter extends PagerAdapter {
    private final Guide ac;

    public GuideAdapter(Guide ac) {
        this.ac = ac;
    }

    @Override
    public int getCount() {
        // One more than the image count: three images give four pages, the fourth one blank.
        return Guide.getImageIds(ac).length + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(ac);
        if (position < Guide.getImageIds(ac).length) {
            ImageView image = new ImageView(ac);
            image.setImageResource(Guide.getImageIds(ac)[position]);
            image.setOnClickListener(ac);
            page = image;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity matches a page to
        // its key.
        return view == object;
    }
}

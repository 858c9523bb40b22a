/*
 * Supplies the guide pager with one image page per stored bitmap plus a trailing blank view. Taps
 * on images go to the UserGuide activity, and UserGuidePageListener finishes the guide when the
 * blank page is reached.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenravio.joke.UserGuide;

/** The guide's pages: one per image, a tap moves on, and an empty page after the last that ends the guide. */
public class UserGuideAdapter extends PagerAdapter {
    private final UserGuide ac;

    public UserGuideAdapter(UserGuide ac) {
        this.ac = ac;
    }

    @Override
    public int getCount() {
        // With three images the count is 4, for positions 0 to 3, the last being blank.
        return UserGuide.getImages(ac).size() + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(ac);
        if (position < UserGuide.getImages(ac).size()) {
            ImageView image = new ImageView(ac);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageBitmap((Bitmap) UserGuide.getImages(ac).get(position));
            if (!UserGuide.isNoPadding(ac)) {
                // Adds a 30 dp bottom padding unless the guide asks for none.
                image.setPadding(0, 0, 0, UiUtil.dpToPx(ac, 30));
            }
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
        // instantiateItem returns the page view itself, so the match is by identity.
        return view == object;
    }
}

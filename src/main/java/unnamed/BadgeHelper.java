/*
 * Flags new items by drawing a red dot as the right compound drawable of a TextView. Each setter
 * picks the view: either a menu item passed in, or a view found by id in the fragment's view, the
 * latter only for the matching fragment type. badge then sets or clears the dot, and does nothing
 * when no view was found.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.MessageRemind;

/** Shows or hides the red dot of a remind beside a menu item, a page's title or one of its tabs. */
public class BadgeHelper {

    /** The title of the page shown: something new waits in the menu. */
    public static void setFragmentBadge(Context context, Fragment fragment, boolean show) {
        badge(find(fragment, R.id.desktop_title), show);
    }

    public static void setCommentBadge(DesktopActivity activity, TextView item, boolean show) {
        badge(item, show);
    }

    public static void setPublishBadge(DesktopActivity activity, TextView item, boolean show) {
        badge(item, show);
    }

    /** The comment page's tabs, each by its own count. */
    public static void setReplyBadge(DesktopActivity activity, Fragment fragment, boolean show) {
        if (fragment instanceof CommentFragment) {
            MessageRemind remind = RemindManager.getInstance().getRemind();
            // Each tab also needs its own count: the first shows only when content replies exist,
            // the second only when comment replies do, even when show is true.
            badge(find(fragment, R.id.tab_first), show && remind.getContReplyNum() > 0);
            badge(find(fragment, R.id.tab_second), show && remind.getCommReplyNum() > 0);
        }
    }

    public static void setPublishedBadge(DesktopActivity activity, Fragment fragment, boolean show) {
        if (fragment instanceof PostListFragment) {
            badge(find(fragment, R.id.tab_first), show);
        }
    }

    public static void setNoPassBadge(DesktopActivity activity, Fragment fragment, boolean show) {
        if (fragment instanceof PostListFragment) {
            badge(find(fragment, R.id.tab_second), show);
        }
    }

    private static TextView find(Fragment fragment, int id) {
        View view = fragment.getView();
        // getView is null before the fragment's view exists or after it is destroyed; the null
        // then reaches badge, which returns without drawing.
        return view == null ? null : (TextView) view.findViewById(id);
    }

    private static void badge(TextView view, boolean show) {
        if (view == null) {
            return;
        }
        GradientDrawable dot = null;
        if (show) {
            // The dot is 8 dp square, converted to pixels through UiUtil.dpToPx for this view's
            // context.
            int size = UiUtil.dpToPx(view.getContext(), 8);
            dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setSize(size, size);
        }
        // Left, top and bottom are always set to null, so any other compound drawable on the view
        // is removed; with show false the dot is null and the right one is cleared too.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }
}

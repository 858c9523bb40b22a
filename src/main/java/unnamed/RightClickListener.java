/*
 * Serves the right button on three screens, and the constructor used decides the action, because
 * each constructor sets only one field. On Details_cartoon it builds a ShareInfo for the comic on
 * the current page and opens Share_Activity. On Weiboweixin or Search_List_Activity it returns to
 * DesktopActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.cartoon.Details_cartoon;
import com.zenravio.joke.entity.CartoonInfo;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.search.Search_List_Activity;
import com.zenravio.joke.setting.Weiboweixin;

/** The title bar's right button. */
public class RightClickListener implements View.OnClickListener {
    private Details_cartoon detailsCartoon;
    /** The screen whose right button goes home. */
    private Activity home;

    public RightClickListener(Details_cartoon detailsCartoon) {
        this.detailsCartoon = detailsCartoon;
    }

    public RightClickListener(Weiboweixin weiboweixin) {
        this.home = weiboweixin;
    }

    public RightClickListener(Search_List_Activity searchList) {
        this.home = searchList;
    }

    @Override
    public void onClick(View v) {
        if (detailsCartoon != null) {
            // Shares the comic page on screen.
            int current = Details_cartoon.getViewPager(detailsCartoon).getCurrentItem();
            // The pager's current item indexes the cartoon list directly, so the pager pages and
            // the list must stay in the same order.
            CartoonInfo cartoon = (CartoonInfo) Details_cartoon.getCartoons(detailsCartoon).get(current);
            ShareInfo info = new ShareInfo(cartoon.getTitle(), cartoon.getTitle(), cartoon.getImg(), cartoon.getImg(),
                    " " + AppConfig.SHARE_APP_URL, 1, false);
            detailsCartoon.startActivity(new Intent(detailsCartoon, Share_Activity.class).putExtra("ShareInfo", info));
        }
        if (home != null) {
            // Home: back to the desktop.
            Intent intent = new Intent(home, DesktopActivity.class);
            // CLEAR_TOP drops any screens above an existing DesktopActivity, and finishing this
            // screen as well keeps it off the back stack.
            home.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            home.finish();
        }
    }
}

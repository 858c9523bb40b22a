package unnamed;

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
    private Weiboweixin weiboweixin;
    private Search_List_Activity searchList;

    public RightClickListener(Details_cartoon detailsCartoon) {
        this.detailsCartoon = detailsCartoon;
    }

    public RightClickListener(Weiboweixin weiboweixin) {
        this.weiboweixin = weiboweixin;
    }

    public RightClickListener(Search_List_Activity searchList) {
        this.searchList = searchList;
    }

    @Override
    public void onClick(View v) {
        if (detailsCartoon != null) {
            // Shares the comic page on screen.
            int current = Details_cartoon.getViewPager(detailsCartoon).getCurrentItem();
            CartoonInfo cartoon = (CartoonInfo) Details_cartoon.getCartoons(detailsCartoon).get(current);
            ShareInfo info = new ShareInfo(cartoon.getTitle(), cartoon.getTitle(), cartoon.getImg(), cartoon.getImg(),
                    " " + AppConfig.SHARE_APP_URL, 1, false);
            detailsCartoon.startActivity(new Intent(detailsCartoon, Share_Activity.class).putExtra("ShareInfo", info));
        }
        if (weiboweixin != null) {
            // Home: back to the desktop.
            Intent intent = new Intent(weiboweixin, DesktopActivity.class);
            weiboweixin.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            weiboweixin.finish();
        }
        if (searchList != null) {
            // Home: back to the desktop.
            Intent intent = new Intent(searchList, DesktopActivity.class);
            searchList.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            searchList.finish();
        }
    }
}

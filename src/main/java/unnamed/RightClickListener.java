package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenravio.commons.share.Share_Activity;
import com.zenravio.joke.cartoon.Details_cartoon;
import com.zenravio.joke.entity.CartoonInfo;

/** The title bar's right button. */
public class RightClickListener implements View.OnClickListener {
    private Details_cartoon detailsCartoon;

    public RightClickListener(Details_cartoon detailsCartoon) {
        this.detailsCartoon = detailsCartoon;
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
    }
}

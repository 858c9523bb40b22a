/*
 * Closes whichever of three screens built it. Each constructor fills one field, so onClick
 * finishes just that screen. The cartoon detail and Weibo screens also slide out to the right,
 * while the search list closes with the default animation.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.cartoon.Details_cartoon;
import com.zenravio.joke.search.Search_List_Activity;
import com.zenravio.joke.setting.Weiboweixin;

/** The title bar's left button: back to the screen before. */
public class LeftClickListener implements View.OnClickListener {
    /**
     * Only the field whose constructor was used is set; the other two stay null.
     */
    private Details_cartoon detailsCartoon;
    private Weiboweixin weiboweixin;
    private Search_List_Activity searchList;

    public LeftClickListener(Details_cartoon detailsCartoon) {
        this.detailsCartoon = detailsCartoon;
    }

    public LeftClickListener(Weiboweixin weiboweixin) {
        this.weiboweixin = weiboweixin;
    }

    public LeftClickListener(Search_List_Activity searchList) {
        this.searchList = searchList;
    }

    @Override
    public void onClick(View v) {
        // The transition is overridden right after finish, so the screen closes with the
        // in-from-left and out-to-right animation pair.
        if (detailsCartoon != null) {
            detailsCartoon.finish();
            detailsCartoon.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
        }
        if (weiboweixin != null) {
            weiboweixin.finish();
            weiboweixin.overridePendingTransition(R.anim.activity_in_left, R.anim.actvity_out_right);
        }
        if (searchList != null) {
            searchList.finish();
        }
    }
}

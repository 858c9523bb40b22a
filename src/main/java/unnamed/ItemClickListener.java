/*
 * Opens the url of the tapped FollowInfo row of the Weiboweixin screen in a browser; openBrowser's
 * false result, when no browser exists, is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenravio.joke.entity.FollowInfo;
import com.zenravio.joke.setting.Weiboweixin;

/** Opens the page of the account tapped. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final Weiboweixin ac;

    public ItemClickListener(Weiboweixin ac) {
        this.ac = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentUtil.openBrowser(ac, ((FollowInfo) parent.getItemAtPosition(position)).getUrl());
    }
}

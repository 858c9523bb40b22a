/*
 * Receives the follow list loaded for the Weibo screen and installs it as the screen's list and
 * adapter, or shows a failure toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.joke.entity.FollowInfo;
import com.zenravio.joke.setting.Weiboweixin;

import java.util.ArrayList;

/** Shows the loaded accounts in the list (obj: the accounts, null when loading failed). */
public class ListHandler extends Handler {
    private final Weiboweixin ac;

    public ListHandler(Weiboweixin ac) {
        // Bound to the main looper, so the adapter is always set on the UI thread.
        super(Looper.getMainLooper());
        this.ac = ac;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.obj == null) {
            Toast.makeText(ac, "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each reply replaces the list and adapter outright rather than appending to them.
        ac.followList = (ArrayList<FollowInfo>) msg.obj;
        ac.followAdapter = new FollowAdapter(ac, ac.followList);
        ac.weiboList.setAdapter(ac.followAdapter);
    }
}

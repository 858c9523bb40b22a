/*
 * Takes BillboardRefreshThread's result: a non-null list replaces the board's notices, while null
 * (a failed reload) leaves them as they were.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenravio.joke.setting.Billboard;

import java.util.List;

/** Puts the reloaded notices in place of the shown ones. */
public class BillboardRefreshHandler extends Handler {
    private final Billboard ac;

    public BillboardRefreshHandler(Billboard ac) {
        this.ac = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        Billboard.setLoading(ac, false);
        if (msg.obj != null) {
            // The list is refilled in place, so the existing adapter only needs notifying.
            List list = Billboard.getAnnouncements(ac);
            list.clear();
            list.addAll((List) msg.obj);
            Billboard.getAdapter(ac).notifyDataSetChanged();
        }
    }
}

package unnamed;

import com.zenravio.joke.entity.AnnouncementInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.setting.Billboard;

/** Loads the notices again; the list (null on failure) goes to the board's refresh handler. */
public class BillboardRefreshThread extends Thread {
    private final Billboard ac;

    public BillboardRefreshThread(Billboard ac) {
        this.ac = ac;
    }

    @Override
    public void run() {
        OnlineResponse<AnnouncementInfo> reply = Billboard.getJokeManager(ac).loadAnnouncements();
        // Same load as the first, but the refresh handler swaps the list instead of building a new
        // adapter.
        ac.refreshHandler.obtainMessage(0, reply == null ? null : reply.items).sendToTarget();
    }
}

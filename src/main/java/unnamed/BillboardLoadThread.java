package unnamed;

import com.zenravio.joke.entity.AnnouncementInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.setting.Billboard;

/** Loads the notices; the list (null on failure) goes to the board's load handler. */
public class BillboardLoadThread extends Thread {
    private final Billboard ac;

    public BillboardLoadThread(Billboard ac) {
        this.ac = ac;
    }

    @Override
    public void run() {
        OnlineResponse<AnnouncementInfo> reply = Billboard.getJokeManager(ac).loadAnnouncements();
        // Runs off the UI thread. The message carries the items, or null when no reply came.
        ac.loadHandler.obtainMessage(0, reply == null ? null : reply.items).sendToTarget();
    }
}

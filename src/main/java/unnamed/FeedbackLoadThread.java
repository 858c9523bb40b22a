package unnamed;

import com.zenravio.joke.entity.FreeBackInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.setting.FeedbackActivity;

/** Loads this device's earlier feedback with the replies; the list (null on failure) goes to the load handler. */
public class FeedbackLoadThread extends Thread {
    private final FeedbackActivity ac;

    public FeedbackLoadThread(FeedbackActivity ac) {
        this.ac = ac;
    }

    @Override
    public void run() {
        OnlineResponse<FreeBackInfo> reply = FeedbackActivity.getJokeManager(ac).loadFeedbacks(IntentUtil.getClientId(ac));
        // A failed load sends null; a reply without items also sends null.
        ac.loadHandler.obtainMessage(0, reply == null ? null : reply.items).sendToTarget();
    }
}

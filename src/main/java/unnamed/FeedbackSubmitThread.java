/*
 * Sends the trimmed feedback text with the client id and signals the result with message 1 for
 * success or 0 for failure.
 */
package unnamed;

import com.zenravio.joke.entity.FreeBackInfo;
import com.zenravio.joke.entity.OnlineResponse;
import com.zenravio.joke.setting.FeedbackActivity;

import java.util.ArrayList;

/** Sends the typed feedback; what the server stored becomes the new feedback. Message 1 is success. */
public class FeedbackSubmitThread extends Thread {
    private final FeedbackActivity ac;

    public FeedbackSubmitThread(FeedbackActivity ac) {
        this.ac = ac;
    }

    @Override
    public void run() {
        String text = FeedbackActivity.getFeedbackEdit(ac).getText().toString().trim();
        OnlineResponse<FreeBackInfo> reply = FeedbackActivity.getJokeManager(ac).sendFeedback(IntentUtil.getClientId(ac), text);
        boolean ok = reply != null && reply.isOk();
        // The new feedbacks are stored before the message is sent, so the handler finds them
        // already set when it appends them.
        if (ok) {
            FeedbackActivity.setNewFeedbacks(ac, new ArrayList<FreeBackInfo>(reply.items));
        }
        ac.submitHandler.sendEmptyMessage(ok ? 1 : 0);
    }
}

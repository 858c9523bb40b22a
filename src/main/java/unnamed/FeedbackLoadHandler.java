/*
 * Takes a message whose object is the loaded feedback list, or null on failure. On success it
 * stores a copy as the activity's feedback list and installs a new FeedbackAdapter over that copy.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.joke.setting.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;

/** Shows the loaded feedback in the list. */
public class FeedbackLoadHandler extends Handler {
    private final FeedbackActivity ac;

    public FeedbackLoadHandler(FeedbackActivity ac) {
        this.ac = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null object means the load failed: a toast is shown, and the list and adapter are left
        // unchanged.
        if (msg.obj == null) {
            Toast.makeText(ac, "反馈加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter shows the stored copy, which FeedbackSubmitHandler later appends to.
        ArrayList list = FeedbackActivity.setFeedbacks(ac, new ArrayList((List) msg.obj));
        FeedbackActivity.getFeedbackList(ac).setAdapter(FeedbackActivity.setAdapter(ac, new FeedbackAdapter(ac, list)));
    }
}

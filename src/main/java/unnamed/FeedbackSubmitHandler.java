/*
 * Finishes a feedback send on the handler's thread. It closes the progress dialog, then either
 * shows a failure toast, or appends the new feedback to the shown list, clears the input and
 * thanks the user.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.joke.setting.FeedbackActivity;

import java.util.ArrayList;

/** After a send: adds the new feedback to the list and empties the text box. */
public class FeedbackSubmitHandler extends Handler {
    private final FeedbackActivity ac;

    public FeedbackSubmitHandler(FeedbackActivity ac) {
        this.ac = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is closed whatever the result, so a failure does not leave it showing.
        FeedbackActivity.getProgressDialog(ac).dismiss();
        // Only what == 1 counts as success, matching the codes FeedbackSubmitThread sends.
        if (msg.what != 1) {
            Toast.makeText(ac, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList feedbacks = FeedbackActivity.getFeedbacks(ac);
        feedbacks.addAll(FeedbackActivity.getNewFeedbacks(ac));
        // Without an adapter yet, for example after a failed initial load, one is created over the
        // same list. Otherwise a refresh is enough, because the adapter reads that list.
        if (FeedbackActivity.getAdapter(ac) == null) {
            FeedbackActivity.getFeedbackList(ac).setAdapter(FeedbackActivity.setAdapter(ac, new FeedbackAdapter(ac, feedbacks)));
        } else {
            FeedbackActivity.getAdapter(ac).notifyDataSetChanged();
        }
        FeedbackActivity.getFeedbackEdit(ac).setText("");
        Toast.makeText(ac, "提交成功，谢谢您的反馈", Toast.LENGTH_SHORT).show();
    }
}

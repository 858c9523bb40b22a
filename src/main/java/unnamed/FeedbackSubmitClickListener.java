/*
 * Checks the feedback box before sending. Text that is empty after trimming only shows a toast
 * asking for content. Anything else is passed on to FeedbackActivity.submitFeedback.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.zenravio.joke.setting.FeedbackActivity;

/** Sends the typed feedback; blank text is refused. */
public class FeedbackSubmitClickListener implements View.OnClickListener {
    private final FeedbackActivity ac;

    public FeedbackSubmitClickListener(FeedbackActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        if (FeedbackActivity.getFeedbackEdit(ac).getText().toString().trim().length() == 0) {
            Toast.makeText(ac, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        ac.submitFeedback();
    }
}

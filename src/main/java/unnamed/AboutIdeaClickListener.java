package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenravio.joke.setting.About;
import com.zenravio.joke.setting.FeedbackActivity;

/** Opens the feedback screen; a new reply's badge is cleared by marking its id as seen. */
public class AboutIdeaClickListener implements View.OnClickListener {
    private final About ac;

    public AboutIdeaClickListener(About ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        if (About.hasNewFeedback(ac)) {
            // Records the current reply id under feedback_id as seen; commit() writes it before
            // the screen opens.
            About.getPreferences(ac).edit().putString("feedback_id", About.getFeedbackId(ac)).commit();
            About.getNewImage(ac).setVisibility(View.GONE);
            About.setHasNewFeedback(ac, false);
        }
        ac.startActivity(new Intent(ac, FeedbackActivity.class));
    }
}

/*
 * Closes the comment detail screen when its back view is clicked, returning to whatever screen
 * lies beneath.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.newjoke.CommentDetailActivity;

public class CommentBackClickListener implements View.OnClickListener {
    private final CommentDetailActivity activity;

    public CommentBackClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

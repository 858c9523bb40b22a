/*
 * Runs when a Renren publish completes; it ignores the response text and only shows a short toast
 * on the contribute screen.
 */
package unnamed;

import android.widget.Toast;

import com.zenravio.joke.contribute.Contribute_activity;

/** Tells the user the post was shared to Renren. */
public class RenrenPublishListener implements Renren.PublishListener {
    private final Contribute_activity activity;

    public RenrenPublishListener(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        Toast.makeText(activity, "已分享到人人网", Toast.LENGTH_SHORT).show();
    }
}

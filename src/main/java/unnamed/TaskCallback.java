package unnamed;

import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.MessageRemind;

/** The scheduled task: fetches the remind counts and hands them to the desktop's pollHandler. */
public class TaskCallback implements Runnable {
    private final DesktopActivity activity;

    public TaskCallback(DesktopActivity activity) {
        this.activity = activity;
    }

    public void run() {
        MessageRemind remind = DesktopActivity.getMessageHelper(activity).loadRemind();
        // A null remind sends nothing, and the desktop keeps its previous counts.
        if (remind != null) {
            activity.pollHandler.obtainMessage(PollHandler.REMIND, remind).sendToTarget();
        }
    }
}

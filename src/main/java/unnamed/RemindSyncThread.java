/*
 * Loads the remind counts off the UI thread when the desktop starts. It posts them to the given
 * handler, which stores them and redraws the desktop.
 */
package unnamed;

import android.os.Handler;

import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.MessageRemind;

/** Fetches the remind counts when the desktop starts, and shows them through the UI handler. */
public class RemindSyncThread extends Thread {
    private final DesktopActivity activity;
    private final Handler handler;

    public RemindSyncThread(DesktopActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        final MessageRemind remind = DesktopActivity.getMessageHelper(activity).loadRemind();
        // A null reply posts nothing, so the previously held counts stay.
        if (remind != null) {
            // The store and redraw are posted, so the view update runs on the handler's thread,
            // not this one.
            handler.post(new Runnable() {
                public void run() {
                    RemindManager.getInstance().setRemind(remind);
                    DesktopActivity.onRemindChanged(activity);
                }
            });
        }
    }
}

package unnamed;

import com.zenravio.joke.desktop.DesktopActivity;

/** Asks the server for the newest version and hands it to the desktop's pollHandler. */
public class UpdateCheckThread extends Thread {
    private final DesktopActivity activity;

    public UpdateCheckThread(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This runs on its own thread, off the UI thread.
        ListController version = DesktopActivity.getDataManager(activity).checkVersion();
        // A null answer sends nothing, so pollHandler gets no VERSION message.
        if (version != null) {
            activity.pollHandler.obtainMessage(PollHandler.VERSION, version).sendToTarget();
        }
    }
}

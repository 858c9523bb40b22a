package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenravio.joke.desktop.DesktopActivity;

/** The UI handler of DesktopActivity (message 1: refresh the home feed and the remind counts). */
public class UiHandler extends Handler {
    private DesktopActivity desktopActivity;

    public UiHandler(DesktopActivity activity) {
        this.desktopActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (desktopActivity != null) {
            if (msg.what == 1) {
                DesktopActivity.getHomeFragment(desktopActivity).refresh();
                DesktopActivity.runScheduledTask(desktopActivity);
            }
        }
    }
}

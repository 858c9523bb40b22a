/*
 * Takes the desktop's background results on the main thread: new remind counts, or version info
 * that can start an upgrade download.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zenravio.joke.bindApp.BindAppService;
import com.zenravio.joke.desktop.DesktopActivity;
import com.zenravio.joke.entity.MessageRemind;

/** Takes the results of the desktop's background checks on the main thread. */
public class PollHandler extends Handler {
    /**
     * Message what codes. Any other code is ignored.
     */
    public static final int REMIND = 1;
    public static final int VERSION = 2;

    private final DesktopActivity activity;

    public PollHandler(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == REMIND) {
            // The counts are stored in the shared RemindManager before the desktop is told, so the
            // redraw reads the new values.
            RemindManager.getInstance().setRemind((MessageRemind) msg.obj);
            DesktopActivity.onRemindChanged(activity);
        } else if (msg.what == VERSION) {
            // The setter stores the ListController on the activity and returns it, so the check
            // below uses the stored object.
            ListController version = DesktopActivity.setListController(activity, (ListController) msg.obj);
            // A newer version is downloaded by BindAppService.
            if (version.isNewerThanInstalled(activity)) {
                // The upgrade service gets the action "upgrade" and the download address under
                // "upgrade_url".
                Intent intent = new Intent(activity, BindAppService.class);
                intent.setAction("upgrade");
                intent.putExtra("upgrade_url", version.url);
                activity.startService(intent);
            }
        }
    }
}

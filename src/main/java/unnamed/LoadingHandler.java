package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenravio.joke.Loading;

/** Loading's timer: 0 opens the desktop (and the guide on a first run), 2 tells the service the splash is gone. */
public class LoadingHandler extends Handler {
    private final Loading ac;

    public LoadingHandler(Loading ac) {
        this.ac = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Loading.startDesktop(ac);
            // The guide opens only until guide_shown is set true in loadingPrefs.
            if (!ac.loadingPrefs.getBoolean("guide_shown", false)) {
                Loading.openUserGuideIfNeeded(ac);
            }
            // The splash finishes after what 0 whether the guide opened or not; other what values
            // are ignored.
            ac.finish();
        } else if (msg.what == 2) {
            Loading.sendServiceAction(ac, "loading_destory");
        }
    }
}

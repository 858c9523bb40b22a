package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenravio.joke.setting.Weiboweixin;

/** Signed in to Sina Weibo from this screen: goes on to follow the official account. */
public class LoginHandler extends Handler {
    private final Weiboweixin ac;

    public LoginHandler(Weiboweixin ac) {
        // The main looper makes handleMessage run on the UI thread, whichever thread builds the
        // handler.
        super(Looper.getMainLooper());
        this.ac = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message content is ignored. Any message ends linking and starts the follow.
        SinaSession.linking = false;
        FollowHelper.getInstance().follow(ac);
    }
}

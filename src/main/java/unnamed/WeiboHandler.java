/*
 * Receives follow-state messages for the official account and restyles the follow button on the
 * given screen. FOLLOW_DONE also clears the SinaSession following flag and toasts a success
 * message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.Weiboweixin;

/** Shows on the follow button whether the official account is followed. */
public class WeiboHandler extends Handler {
    public static final int NOT_FOLLOWED = 0;
    public static final int FOLLOWED = 1;
    public static final int FOLLOW_DONE = 2;
    private final Weiboweixin ac;

    public WeiboHandler(Weiboweixin ac) {
        // Bound to the main looper, so the view and toast work runs on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.ac = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FOLLOW_DONE) {
            SinaSession.following = false;
            Toast.makeText(ac, "关注成功", Toast.LENGTH_SHORT).show();
        }
        // Only NOT_FOLLOWED selects the plain icon. FOLLOWED, FOLLOW_DONE and any other code
        // select the "up" icon.
        ac.findViewById(R.id.rel_attention).setBackgroundResource(msg.what == NOT_FOLLOWED ? R.drawable.sina : R.drawable.sina_up);
    }
}

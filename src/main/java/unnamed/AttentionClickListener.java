/*
 * Follows the official Sina Weibo account from Weiboweixin. When not logged in, it authorizes
 * first, stores the token, expiry and uid in the screen's Sina prefs, and then fetches that user's
 * info.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenravio.joke.setting.Weiboweixin;

/** Follows the official account; not signed in to Sina Weibo, signs in first (LoginHandler then follows). */
public class AttentionClickListener implements View.OnClickListener {
    private final Weiboweixin ac;

    public AttentionClickListener(Weiboweixin ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a sign-in or a follow is under way, so repeated taps start no
        // second flow.
        if (SinaSession.linking || SinaSession.following) {
            return;
        }
        if (SinaSession.isLoggedIn(ac)) {
            FollowHelper.getInstance().follow(ac);
            return;
        }
        // Set before authorize, so taps made during the sign-in are dropped by the check above.
        SinaSession.linking = true;
        ac.sinaWeibo.authorize(ac, new SinaWeibo.AuthListener() {
            public void onComplete(Bundle values) {
                ac.sinaPrefs.edit().putString("access_token", values.getString("access_token"))
                        .putString("expires_in", values.getString("expires_in")).putString("uid", values.getString("uid")).commit();
                ac.fetchUserInfo(values.getString("uid"));
            }
        });
    }
}

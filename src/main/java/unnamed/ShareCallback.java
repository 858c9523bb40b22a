/*
 * Connects the contribute screen to SinaAuth. The activity passes its results here, they go on to
 * authorizeCallback, and a completed sign-in arrives in onComplete.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.zenravio.joke.contribute.Contribute_activity;

/** The contribute screen's Sina sign-in: gets its activity results, keeps the token and tells the screen. */
public class ShareCallback implements SinaAuth.Listener {
    private final Contribute_activity activity;

    public ShareCallback(Contribute_activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Contribute_activity.getSinaAuth(activity).authorizeCallback(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(Bundle values) {
        // The token, its expiry and the user name (read from the userName key) are stored as
        // strings in the Sina preferences. commit() finishes before the broadcast is sent, so
        // whoever receives it finds them already saved.
        Contribute_activity.getSinaPrefs(activity).edit()
                .putString("access_token", values.getString("access_token"))
                .putString("expires_in", values.getString("expires_in"))
                .putString("screen_name", values.getString("userName")).commit();
        activity.sendBroadcast(new Intent(ShareActions.SINA_SHARE));
    }
}

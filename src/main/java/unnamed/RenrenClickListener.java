/*
 * Ticks or unticks sharing the post to Renren, using the app-wide Renren session. Without a valid
 * session, it starts authorization instead.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.zenravio.base.App;
import com.zenravio.joke.contribute.Contribute_activity;

/** Ticks or unticks sharing to Renren; signs in first when needed. */
public class RenrenClickListener implements View.OnClickListener, Renren.AuthListener {
    private final Contribute_activity activity;

    public RenrenClickListener(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Renren renren = ((App) activity.getApplication()).renren;
        // An invalid session starts authorization with this listener, and the tick is not changed
        // on this tap.
        if (!renren.isSessionValid()) {
            renren.authorize(activity, this);
            return;
        }
        SharedPreferences prefs = Contribute_activity.getRenrenPrefs(activity);
        // The absence of the "gou" entry means unticked. Ticking stores a marker, and putting null
        // removes the entry.
        boolean tick = prefs.getString("gou", null) == null;
        prefs.edit().putString("gou", tick ? "gou" : null).commit();
        Contribute_activity.renrenGouView.setVisibility(tick ? View.VISIBLE : View.GONE);
        Contribute_activity.renrenFgouView.setVisibility(tick ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onComplete(Bundle values) {
        // After authorization, a RENREN_SHARE broadcast is sent. The tick itself is not set here.
        activity.sendBroadcast(new Intent(ShareActions.RENREN_SHARE));
    }
}

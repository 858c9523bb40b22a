/*
 * Toggles the Sina share tick on the contribute screen, stored as the presence of "gou" in the
 * Sina preferences; while not signed in, a click only starts sign-in.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.zenravio.joke.contribute.Contribute_activity;

/** Ticks or unticks sharing to Sina Weibo; signs in first when needed. */
public class SinaClickListener implements View.OnClickListener {
    private final Contribute_activity activity;

    public SinaClickListener(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!SinaHelper.isAuthorized(activity)) {
            Contribute_activity.callInitSinaAuth(activity);
            // The callback is kept on the activity before authorize runs, and the click then
            // returns without ticking.
            ShareCallback callback = Contribute_activity.setShareCallback(activity, new ShareCallback(activity));
            Contribute_activity.getSinaAuth(activity).authorize(activity, callback);
            return;
        }
        SharedPreferences prefs = Contribute_activity.getSinaPrefs(activity);
        // A missing value means unticked, so this click ticks; storing null removes the tick
        // again.
        boolean tick = prefs.getString("gou", null) == null;
        prefs.edit().putString("gou", tick ? "gou" : null).commit();
        Contribute_activity.sinaGouView.setVisibility(tick ? View.VISIBLE : View.GONE);
        Contribute_activity.sinaFgouView.setVisibility(tick ? View.GONE : View.VISIBLE);
    }
}

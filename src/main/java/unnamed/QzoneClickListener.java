/*
 * Ticks or unticks sharing the post to QZone. If QQ is not authorized yet, it signs in first and
 * then ticks once the sign-in completes.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.zenravio.joke.contribute.Contribute_activity;

/** Ticks or unticks sharing to QZone; signs in to QQ first when needed. */
public class QzoneClickListener implements View.OnClickListener, TencentApi.Listener {
    private final Contribute_activity activity;

    public QzoneClickListener(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without authorization, the Tencent API is set up and login starts with scope "all". This
        // listener gets the result, and the tick waits for it.
        if (!TencentHelper.isAuthorized(activity)) {
            Contribute_activity.callInitTencentApi(activity);
            Contribute_activity.getTencentApi(activity).login(activity, "all", this);
            return;
        }
        SharedPreferences prefs = Contribute_activity.getTencentPrefs(activity);
        // The absence of the "kongjing_gou" entry means unticked. Ticking stores a marker, and
        // putting null removes the entry again.
        boolean tick = prefs.getString("kongjing_gou", null) == null;
        prefs.edit().putString("kongjing_gou", tick ? "gou" : null).commit();
        // Exactly one of the two marks is visible: the tick view when ticked, the empty one
        // otherwise.
        Contribute_activity.qzoneGouView.setVisibility(tick ? View.VISIBLE : View.GONE);
        Contribute_activity.qzoneFgouView.setVisibility(tick ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onComplete(Bundle values) {
        TencentClickListener.saveLogin(activity, values);
        // After the login is saved, the tick is applied straight away. The view argument is
        // unused, so null is passed.
        onClick(null);
    }
}

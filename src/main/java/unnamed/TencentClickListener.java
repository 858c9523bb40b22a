/*
 * Handles the Tencent Weibo share row. When QQ is not signed in, a click starts a login with this
 * object as listener; when it is signed in, the click flips the "weibo_gou" tick. After a login,
 * onComplete stores the token and runs the click again, which now takes the tick path.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.contribute.Contribute_activity;

/** Ticks or unticks sharing to Tencent Weibo; signs in to QQ first when needed. */
public class TencentClickListener implements View.OnClickListener, TencentApi.Listener {
    private final Contribute_activity activity;

    public TencentClickListener(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TencentHelper.isAuthorized(activity)) {
            Contribute_activity.callInitTencentApi(activity);
            // Returns right after starting the login; the tick waits for onComplete.
            Contribute_activity.getTencentApi(activity).login(activity, "all", this);
            return;
        }
        SharedPreferences prefs = Contribute_activity.getTencentPrefs(activity);
        // Absent means unticked: the first tick stores "gou", and the next stores null and clears
        // it.
        boolean tick = prefs.getString("weibo_gou", null) == null;
        prefs.edit().putString("weibo_gou", tick ? "gou" : null).commit();
        Contribute_activity.tencentGouView.setVisibility(tick ? View.VISIBLE : View.GONE);
        Contribute_activity.tencentFgouView.setVisibility(tick ? View.GONE : View.VISIBLE);
    }

    /** Signed in: keeps the token, shows both Tencent platforms signed in and ticks this one. */
    @Override
    public void onComplete(Bundle values) {
        saveLogin(activity, values);
        // Now that a token is stored, isAuthorized holds, so this call toggles the tick instead of
        // logging in again.
        onClick(null);
    }

    static void saveLogin(Contribute_activity activity, Bundle values) {
        // accessToken is the key TencentLoginUtil reads, so writing it is what makes the session
        // count as signed in.
        activity.getSharedPreferences("token_info", Context.MODE_PRIVATE).edit()
                .putString("accessToken", values.getString("access_token"))
                .putString("expires_in", values.getString("expires_in"))
                .putString("openid", values.getString("openid")).commit();
        Contribute_activity.tencentShareView.setBackgroundResource(R.drawable.tencentweibo_up);
        Contribute_activity.qzoneShareView.setBackgroundResource(R.drawable.qzone_up);
        Contribute_activity.tencentFgouView.setVisibility(View.VISIBLE);
        Contribute_activity.qzoneFgouView.setVisibility(View.VISIBLE);
    }
}

/*
 * Handles a tap on the QQ row of the account screen: a signed-in user gets the login dialog,
 * otherwise a QQ sign-in starts.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.Idset;

/** The QQ row: signs in, or asks to confirm a sign-out when signed in. */
public class QqLayoutListener implements View.OnClickListener {
    private final Idset ac;

    public QqLayoutListener(Idset ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        // When signed in, the dialog is given the "qq" name, the token and user preferences, and
        // the row's views.
        if (TencentLoginUtil.isLoggedIn(ac)) {
            ac.showLoginDialog(ac.qqLayout, ac.qqText, "qq", R.string.idset_login, ac.getSharedPreferences("token_info", Context.MODE_PRIVATE),
                    ac.userPrefs, true, R.string.idset_qq, ac.qqName, null, null);
        } else if (!Idset.qqLinking) {
            ac.loginHelper.loginQQ();
        }
    }
}

package unnamed;

import android.view.View;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.Idset;

/** The Sina Weibo row: signs in, or asks to confirm a sign-out when signed in. */
public class SinaLayoutListener implements View.OnClickListener {
    private final Idset ac;

    public SinaLayoutListener(Idset ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        // When signed in, the row offers a sign-out. When signed out, sign-in starts only while no
        // link is already under way.
        if (SinaSession.isLoggedIn(ac)) {
            ac.initSinaAuth();
            ac.showLoginDialog(ac.sinaLayout, ac.sinaText, "sina", R.string.idset_login, ac.sinaPrefs, ac.userPrefs,
                    true, R.string.idset_sina, ac.sinaName, null, null);
        } else if (!Idset.sinaLinking) {
            ac.loginHelper.loginSina();
        }
    }
}

/*
 * Reads the RennClient kept on the App object each time the row is tapped. When that client is
 * signed in, it opens Idset's dialog for the Renren row. When it is not, it starts the login and
 * redraws the row's state straight away.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.zenravio.base.App;
import com.zenravio.joke.R;
import com.zenravio.joke.setting.Idset;

/** The Renren row: signs in through the shared Renren client (Idset hears the result), or asks to confirm a sign-out. */
public class RenrenLayoutListener implements View.OnClickListener {
    private final Idset ac;

    public RenrenLayoutListener(Idset ac) {
        this.ac = ac;
    }

    @Override
    public void onClick(View v) {
        RennClient client = ((App) ac.getApplication()).renrenClient;
        if (client.isLoggedIn()) {
            ac.showLoginDialog((RelativeLayout) ac.findViewById(R.id.rel_renren), (TextView) ac.findViewById(R.id.text_renren),
                    "renren", R.string.idset_bind, ac.renrenPrefs, ac.userPrefs, true, R.string.idset_renren,
                    (TextView) ac.findViewById(R.id.renern_username), null, null);
        } else {
            // Idset is registered as the login listener before login() starts, so the outcome of
            // this attempt reaches it.
            client.setLoginListener(ac);
            client.login(ac);
            ac.refreshRenrenState();
        }
    }
}

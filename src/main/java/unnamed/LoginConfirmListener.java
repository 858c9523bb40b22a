/*
 * Handles the confirm button of Idset's sign-out dialog for one account row. It holds the views
 * and preferences for that row from construction. On a click, a signed-in row loses the account's
 * stored data and the user entry under key, and its background and texts are reset. The dialog
 * then closes either way.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.joke.R;
import com.zenravio.joke.setting.Idset;

/** Confirms a sign-out: clears what the account stored and shows its row signed out. */
public class LoginConfirmListener implements View.OnClickListener {
    private final RelativeLayout layout;
    private final int logoutText;
    private final TextView stateText;
    private final String key;
    private final SharedPreferences accountPrefs;
    private final boolean loggedIn;
    private final int offlineText;
    private final TextView nameText;
    private final SharedPreferences userPrefs;
    private final AlertDialog dialog;

    public LoginConfirmListener(Idset ac, RelativeLayout layout, int logoutText, TextView stateText, String key,
            SharedPreferences accountPrefs, boolean loggedIn, TextView name, int offlineText, TextView nameText,
            TextView name2, SharedPreferences userPrefs, AlertDialog dialog) {
        this.layout = layout;
        this.logoutText = logoutText;
        this.stateText = stateText;
        this.key = key;
        this.accountPrefs = accountPrefs;
        this.loggedIn = loggedIn;
        this.offlineText = offlineText;
        this.nameText = nameText;
        this.userPrefs = userPrefs;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When the row was not signed in, nothing is cleared and the dialog just closes.
        if (loggedIn) {
            // The whole account preference file is emptied, whereas in userPrefs only the entry
            // under key is removed.
            accountPrefs.edit().clear().commit();
            userPrefs.edit().remove(key).commit();
            // The row goes back to the land background with the sign-out text and the offline
            // name, the reverse of what LoginHelper shows after a sign-in.
            layout.setBackgroundResource(R.drawable.land);
            stateText.setText(logoutText);
            nameText.setText(offlineText);
        }
        dialog.dismiss();
    }
}

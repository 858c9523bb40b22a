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
    private final RelativeLayout view;
    private final int logoutText;
    private final TextView textView;
    private final String key;
    private final SharedPreferences sharedPreferences;
    private final boolean now;
    private final int offlineText;
    private final TextView textView1;
    private final SharedPreferences userPrefs;
    private final AlertDialog dialog;

    public LoginConfirmListener(Idset ac, RelativeLayout view, int logoutText, TextView textView, String key,
            SharedPreferences sharedPreferences, boolean now, TextView name, int offlineText, TextView textView1,
            TextView name2, SharedPreferences userPrefs, AlertDialog dialog) {
        this.view = view;
        this.logoutText = logoutText;
        this.textView = textView;
        this.key = key;
        this.sharedPreferences = sharedPreferences;
        this.now = now;
        this.offlineText = offlineText;
        this.textView1 = textView1;
        this.userPrefs = userPrefs;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (now) {
            sharedPreferences.edit().clear().commit();
            userPrefs.edit().remove(key).commit();
            view.setBackgroundResource(R.drawable.land);
            textView.setText(logoutText);
            textView1.setText(offlineText);
        }
        dialog.dismiss();
    }
}

package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.zenravio.joke.setting.Idset;

/** Closes the sign-out dialog and changes nothing. */
public class DialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DialogCancelListener(Idset ac, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

package unnamed;

import android.app.AlertDialog;

import com.zenravio.joke.setting.Idset;

/** Closes the sign-out dialog and changes nothing. */
public class DialogCancelListener extends CancelDialogClickListener {
    public DialogCancelListener(Idset ac, AlertDialog dialog) {
        // The activity is not passed on; only the dialog is used.
        super(null, dialog);
    }
}

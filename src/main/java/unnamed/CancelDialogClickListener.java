/*
 * Dismisses the dialog given at construction whenever its view is clicked, closing it on the
 * contribute screen without any further action.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenravio.joke.contribute.Contribute_activity;

public class CancelDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelDialogClickListener(Contribute_activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

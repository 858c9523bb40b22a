/*
 * Handles one option of a dialog shown by Contribute_activity: it closes that dialog, then opens
 * Addface.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenravio.joke.contribute.Addface;
import com.zenravio.joke.contribute.Contribute_activity;

/** Pictures from the faces: opens Addface. */
public class FacePhotoClickListener implements View.OnClickListener {
    private final Contribute_activity activity;
    private final Dialog dialog;

    public FacePhotoClickListener(Contribute_activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so the dialog is not still showing behind Addface when the user comes
        // back.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, Addface.class));
    }
}

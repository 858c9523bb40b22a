/*
 * Option of the contribute dialog that closes the dialog, then starts the Photo album screen from
 * the contribute activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenravio.joke.contribute.Contribute_activity;
import com.zenravio.joke.contribute.Photo;

/** Pictures from the phone: opens the album list. */
public class ImportPhotoClickListener implements View.OnClickListener {
    private final Contribute_activity activity;
    private final Dialog dialog;

    public ImportPhotoClickListener(Contribute_activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, Photo.class));
    }
}

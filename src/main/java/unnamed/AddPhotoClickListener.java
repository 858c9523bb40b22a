package unnamed;

import android.view.View;

import com.zenravio.joke.contribute.Contribute_activity;

/** The add tile: asks where the picture comes from. */
public class AddPhotoClickListener implements View.OnClickListener {
    private final Contribute_activity activity;

    public AddPhotoClickListener(Contribute_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Contribute_activity shows the dialog; this listener keeps no state.
        Contribute_activity.callShowPhotoDialog(activity);
    }
}

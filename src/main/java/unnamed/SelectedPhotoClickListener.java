/*
 * Each listener is bound to one thumbnail and its path. A tap removes that path from Phone_photo's
 * static map and selection list, drops the tapped view, and refreshes the count and the grid.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.contribute.Phone_photo;

/** A picture of the chosen strip: takes it off the post. */
public class SelectedPhotoClickListener implements View.OnClickListener {
    private final Phone_photo photo;
    private final String path;

    public SelectedPhotoClickListener(Phone_photo photo, String path) {
        this.photo = photo;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Phone_photo.albumMap.remove(path);
        Phone_photo.selectedPaths.remove(path);
        Phone_photo.getAddLayout(photo).removeView(v);
        // The shown count is albumMap's size after the removal.
        Phone_photo.getSizeText(photo).setText(Phone_photo.albumMap.size() + "");
        // The adapter can be null, so it is notified only when present.
        if (Phone_photo.getAdapter(photo) != null) {
            Phone_photo.getAdapter(photo).notifyDataSetChanged();
        }
    }
}

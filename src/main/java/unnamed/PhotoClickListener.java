/*
 * Removes one picture from the post when its tile is tapped, updating the stored draft pictures,
 * the path list and the tile strip.
 */
package unnamed;

import android.view.View;

import com.zenravio.joke.contribute.Contribute_activity;

/** A picture tile of the post: takes the picture off the post. */
public class PhotoClickListener implements View.OnClickListener {
    private final Contribute_activity activity;
    private final String key;
    private final String path;

    public PhotoClickListener(Contribute_activity activity, String key, String path) {
        this.activity = activity;
        this.key = key;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // The picture is dropped from slot 7 of the preference store as well, so it does not come
        // back when the draft is reloaded.
        RemindManager.getInstance().remove(key, 7);
        activity.photoPaths.remove(path);
        // The tapped view is itself the tile, so that view is removed.
        Contribute_activity.getPhotoContainer(activity).removeView(v);
        Contribute_activity.getAddPhotoView(activity).setVisibility(View.VISIBLE);
    }
}
